/*
 * Pay outcome told to the game; any non-success SY result is FAILURE.
 */
package com.torritor.fx.sdk.core.entity;

public enum FxPayResult {
    SUCCESS, FAILURE
}
