// Stand-in for the lzyzsd JsBridge library: the web view client a bridge web view starts with.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * The page reaches Java through the bridge's JavaScript interface ({@link BridgeWebView}), so this
 * client has no bridge URLs to catch.
 */
public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
