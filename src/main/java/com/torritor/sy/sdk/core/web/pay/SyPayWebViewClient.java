/*
 * Pay-page WebView client that hands three URL prefixes from Utils to external apps instead of
 * loading them. It does this with an ACTION_VIEW intent started from the application context.
 * thirdUrlInvoke does the matching and launching for both shouldOverrideUrlLoading variants and
 * for onLoadResource. onLoadResource also handles the wpK prefix itself and sends links ending in
 * .apk to the system browser. Everything else goes to SyBaseWebViewClient.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyBaseWebViewClient;
import com.torritor.sy.sdk.core.web.WebFragment;

public class SyPayWebViewClient extends SyBaseWebViewClient {
    /**
     * Used only to close the page's order frame after a wpK launch.
     */
    private final WebFragment.CallApi callApi;
    private final SDKWebView webView;

    public SyPayWebViewClient(SDKWebView view, WebFragment.CallApi callApi) {
        super(view);
        this.webView = view;
        this.callApi = callApi;
    }

    /**
     * Returns true when the URL was handled and the WebView should not load it, false otherwise.
     * If a launch fails, a qaqaq URL shows a not-installed toast and returns false. A URL starting
     * with aliPStr() is swallowed silently with true. Any other URL gets a generic toast and
     * false.
     */
    private boolean thirdUrlInvoke(WebView view, String url) {
        if (url.startsWith(Utils.wpK()) || url.startsWith(Utils.aliPStr2()) || url.startsWith(Utils.qaqaq())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is required because the intent is started from the application context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                SyGlobalUtils.syUtil().application().startActivity(intent);
                if (url.startsWith(Utils.wpK())) {
                    callApi.closeOrderFrame("1");
                }
                return true;
            } catch (Exception e) {
                Log.e(TAG, "支付调起异常", e);
                if (url.startsWith(Utils.qaqaq())) {
                    Toast.makeText(webView.getContext(), "未安装QQ，请检查", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (url.startsWith(Utils.aliPStr())) {
                    return true;
                }
                Toast.makeText(webView.getContext(), "无法打开超链接，请检查是否安装对应app", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Checked before thirdUrlInvoke. After a successful launch, stopLoading keeps the WebView
        // from loading the same resource itself.
        if (url.startsWith(Utils.wpK())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                SyGlobalUtils.syUtil().application().startActivity(intent);
                webView.stopLoading();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(webView.getContext(), "未安装微信，请检查", Toast.LENGTH_SHORT).show();
            }
        } else if (thirdUrlInvoke(view, url)) {
            Log.d(TAG, "onLoadResource: to pay");
        } else if (url.endsWith(".apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            try {
                SyGlobalUtils.syUtil().application().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (thirdUrlInvoke(view, request.getUrl().toString())) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Before API 24 only this variant is called. From API 24 on, the request variant has
        // already run thirdUrlInvoke, and the check keeps a super call that delegates here, as the
        // framework default does, from launching the app a second time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && thirdUrlInvoke(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
