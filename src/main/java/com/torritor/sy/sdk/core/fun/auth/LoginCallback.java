package com.torritor.sy.sdk.core.fun.auth;

public interface LoginCallback {

    /**
     * @param authInfo     the account, only for SUCCESS
     * @param msg          failure or cancel message
     * @param restartLogin true when the login was started by an account switch
     */
    void loginResult(Result result, AuthInfo authInfo, String msg, boolean restartLogin);
}
