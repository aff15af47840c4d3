package com.torritor.sy.sdk.core.listener;

/**
 * Told when the account is logged out.
 */
public interface LogoutCallback {

    void logout();
}
