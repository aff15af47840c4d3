package com.torritor.sy.sdk.core.plugin.am;

/**
 * Outcome of a channel login.
 *
 * @see AppMarketLoginCallback
 */
public enum LoginResult {
    SUCCESS,
    CANCEL,
    FAILURE
}
