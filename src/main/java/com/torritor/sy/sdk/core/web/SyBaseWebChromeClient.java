package com.torritor.sy.sdk.core.web;

import com.torritor.lib.jsbridge.SyWebChromeClient;

/**
 * Chrome client of the SDK's web views; forwards load progress (SyWebChromeClient).
 */
public class SyBaseWebChromeClient extends SyWebChromeClient {

    public SyBaseWebChromeClient(SDKWebView webView) {
        super(webView);
    }
}
