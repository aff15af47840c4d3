/*
 * Client for SyWebView. In each override the bridge's own handling runs first through super, then
 * the page start and finish events are passed to the view. Load errors and HTTP errors are logged
 * under the tag "chrome-log", and in debug mode every requested URL is logged too.
 */
package com.torritor.lib.jsbridge;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class SyWebViewClient extends BridgeWebViewClient {
  /**
   * Kept only so shouldInterceptRequest can read isDebug. The page callbacks cast their view
   * argument instead.
   */
  private final SyWebView webView;
  public static final String TAG = "chrome-log";

  public SyWebViewClient(SyWebView webView) {
    super(webView);
    this.webView = webView;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // super runs first so the bridge finishes its own handling before the view's hook. The cast
    // throws ClassCastException if this client is set on a view that is not a SyWebView.
    super.onPageFinished(view, url);
    ((SyWebView) view).onPageLoadFinish(url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    ((SyWebView) view).onPageLoadStart(url, favicon);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // Formats code, URL and description, e.g. "onReceivedError:[-2]<url> [msg]<description>".
    String msg = String.format("onReceivedError:[%d]%s [msg]%s", errorCode, failingUrl, description);
    Log.e(TAG, msg);
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    // The values from WebResourceError are read only on API 23 and above. On older devices this
    // overload logs nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      String msg = String.format("onReceivedError:[%d]%s [msg]%s", error.getErrorCode(), request.getUrl(), error.getDescription());
      Log.e(TAG, msg);
    }
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    super.onReceivedHttpError(view, request, errorResponse);
    // A 404 is logged as "onReceivedHttpError:[404]<url> [msg]Not Found".
    String msg = String.format("onReceivedHttpError:[%d]%s [msg]%s", errorResponse.getStatusCode(), request.getUrl(), errorResponse.getReasonPhrase());
    Log.e(TAG, msg);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    // Only logs. The super result is returned unchanged, so no request is replaced.
    if (webView.isDebug()) {
      Log.d(TAG, String.format("HTTP:[%s]: %s", request.getMethod(), request.getUrl()));
    }
    return super.shouldInterceptRequest(view, request);
  }
}
