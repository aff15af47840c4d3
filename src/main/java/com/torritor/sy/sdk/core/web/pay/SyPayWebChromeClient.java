package com.torritor.sy.sdk.core.web.pay;

import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyBaseWebChromeClient;

/**
 * Chrome client of the pay page; forwarding progress lets the queued pay report reach the page.
 */
public class SyPayWebChromeClient extends SyBaseWebChromeClient {

    public SyPayWebChromeClient(SDKWebView webView) {
        super(webView);
    }
}
