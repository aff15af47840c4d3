// Stand-in for the lzyzsd JsBridge library: the WebViewClient that catches the bridge's yy:// URLs and injects its script.
package com.github.lzyzsd.jsbridge;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handleBridgeUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (handleBridgeUrl(request.getUrl().toString())) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    private boolean handleBridgeUrl(String url) {
        String decoded = Uri.decode(url);
        if (decoded.startsWith(BridgeWebView.YY_RETURN_DATA)) {
            webView.handlerReturnData(decoded);
            return true;
        }
        if (decoded.startsWith(BridgeWebView.YY_OVERRIDE_SCHEMA)) {
            webView.flushMessageQueue();
            return true;
        }
        return false;
    }

    /** Injects the bridge script from the app's assets when it ships one, then sends the held messages. */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String js = readAsset(view, BridgeWebView.toLoadJs);
        if (js != null) {
            view.loadUrl("javascript:" + js);
        }
        webView.dispatchStartupMessages();
    }

    private static String readAsset(WebView view, String name) {
        try (InputStream in = view.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
