package com.torritor.sy.sdk.core.listener;

/**
 * Registered for account switches; switch results themselves reach the LoginCallback.
 */
public interface SwitchAccountCallback {

    /**
     * The account was dropped and the login screen opens again.
     */
    void switchAccount();
}
