/*
 * Web view client for SDKWebView that routes every request through a WebResCache, handing it the
 * jsbridge client's default interception as a fallback.
 */
package com.torritor.sy.sdk.core.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.torritor.android.util.lib.web.cache.WebResCache;
import com.torritor.lib.jsbridge.SyWebViewClient;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

public class SyBaseWebViewClient extends SyWebViewClient {

    public static final String TAG = "sy-web-view-client";
    private final WebResCache webResCache = new WebResCache();

    public SyBaseWebViewClient(SDKWebView webView) {
        super(webView);
        // The rule needs an http or https scheme at the match position, followed somewhere later
        // by "ttf"; how a match is used is up to WebResCache.
        webResCache.setRule(Pattern.compile("(?=http[s]?://).*ttf"));
    }

    private WebResourceResponse erudaJs(WebResourceRequest request) {
        try {
            InputStream ins = SyGlobalUtils.syUtil().getAssetsInputStream("eruda.js");
            // Wraps the bundled asset stream as a 200 response with no headers. If the asset
            // cannot be opened, the exception is printed and null is returned.
            return new WebResourceResponse("application/signed-exchange", "utf-8", 200, "js", new HashMap<>(), ins);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The lambda lets WebResCache defer to the parent client's interception.
        return webResCache.load(view.getContext(), request, () -> super.shouldInterceptRequest(view, request));
    }
}
