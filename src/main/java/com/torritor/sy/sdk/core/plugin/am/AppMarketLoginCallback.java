package com.torritor.sy.sdk.core.plugin.am;

/**
 * Receives the result of a channel login; {@code info} carries the channel's user id or the error.
 */
public interface AppMarketLoginCallback {

    void loginResult(LoginResult loginResult, AmLoginInfo info);
}
