package com.torritor.sy.sdk.core.web.login;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.sy.sdk.core.web.SyWebInit;

/**
 * Calls from Java to the login page (through SyWebView.create).
 */
public interface WebViewLoginApi {

    /** Hands the page its start data; the page's reply confirms it is ready. */
    @SyCallHandler("init")
    SyWeb.Call init(SyWebInit init);

    /** Hands the page an account signed in by a third-party SDK; the page then completes the login. */
    @SyCallHandler("thirdPartyLogins")
    SyWeb.Call thirdPartyLogins(SyWebThirdLoginMsg msg);
}
