/*
 * Receives the outcome of a third-party login: either the web login message or the error that
 * stopped it.
 */
package com.torritor.sy.sdk.core.plugin;

import com.torritor.sy.sdk.core.web.login.SyWebThirdLoginMsg;

/**
 * Result of {@link AppMarket#thirdLogin}.
 */
public interface SyThirdLoginCallback {

    void loginSuccess(SyWebThirdLoginMsg msg);

    void loginFailure(Throwable e);
}
