package com.torritor.lib.jsbridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands load progress to the SyWebView, which sends its queued page calls at 100%.
 */
public class SyWebChromeClient extends WebChromeClient {
  private final SyWebView webView;

  public SyWebChromeClient(SyWebView webView) {
    this.webView = webView;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    webView.onPageLoadProgress(newProgress);
  }
}
