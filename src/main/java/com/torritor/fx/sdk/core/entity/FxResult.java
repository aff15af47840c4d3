/*
 * Login outcome for the game; unknown SY results map to FAILURE.
 */
package com.torritor.fx.sdk.core.entity;

public enum FxResult {
    SUCCESS, FAILURE, CANCEL
}
