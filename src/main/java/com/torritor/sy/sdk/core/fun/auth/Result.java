package com.torritor.sy.sdk.core.fun.auth;

/**
 * Outcome of a login.
 */
public enum Result {
    SUCCESS, FAILURE, CANCEL
}
