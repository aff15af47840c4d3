/*
 * A SyWebView with the SDK's own settings and clients: every constructor runs init. Init turns on
 * app cache and database storage, switches debug off, and installs the base web view client and
 * chrome client. Page start and finish hooks both call loadDebugJs, and page finish also notifies
 * a replaceable listener. The view can also save its current drawing as a PNG through the SDK
 * utility.
 */
package com.torritor.sy.sdk.core.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;

public class SDKWebView extends SyWebView {

    /**
     * Manifest meta-data key read by loadDebugJs, with "close" as the default value.
     */
    public static final String META_DEBUG_CONSOLE_SWITCH = "SY_WEB_DEBUG_CONSOLE_SWITCH";
    public static final String DEBUG_JS_FILE = "debug.js";

    public SDKWebView(Context context) {
        super(context);
        init(context);
    }

    public SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SDKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(Context context) {
        super.init(context);
        getSettings().setAppCacheEnabled(true);
        getSettings().setDatabaseEnabled(true);
        setDebug(false);
        // The anonymous client cancels on every SSL error, so a page or resource with a
        // certificate problem is not loaded.
        setWebViewClient(new SyBaseWebViewClient(this) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        setWebChromeClient(new SyBaseWebChromeClient(this));
    }

    public void loadDebugJs() {
        SyGlobalUtils.syUtil().getMetaData(META_DEBUG_CONSOLE_SWITCH, "close");
    }

    @Override
    protected void onPageLoadFinish(String url) {
        super.onPageLoadFinish(url);
        pageLoadFinishListener.onWebPageLoadFinish();
        loadDebugJs();
    }

    @Override
    protected void onPageLoadStart(String url, Bitmap favicon) {
        super.onPageLoadStart(url, favicon);
        loadDebugJs();
    }

    /**
     * 保存当前页面截图到相册
     *
     * @param fileNamePrefix 保存的文件名称
     */
    public boolean saveAccountInfo2Phone(String fileNamePrefix) {
        // On API 23 through 28 the write-storage permission must already be granted. Outside that
        // range this check is skipped and saving is left to downloadForPhoto.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "没有权限访问相册，如果需要保存，需要权限 Manifest.permission.WRITE_EXTERNAL_STORAGE");
            return false;
        }

        Bitmap bitmap = getDrawingCache();
        // No cache for a view without size or one too large for it: nothing to save.
        if (bitmap == null) {
            return false;
        }
        // Renders the view's current content onto the cache bitmap before it is handed on for
        // saving.
        draw(new Canvas(bitmap));
        // For example, prefix "account" gives the file name "account.png"; the result is whatever
        // downloadForPhoto reports.
        String name = fileNamePrefix + ".png";
        return SyGlobalUtils.syUtil().downloadForPhoto(bitmap, name);
    }


    public interface PageLoadFinishListener {
        void onWebPageLoadFinish();
    }

    /**
     * Defaults to a no-op, so onPageLoadFinish can call it before any listener is set; the setter
     * returns this for chaining.
     */
    private PageLoadFinishListener pageLoadFinishListener = () -> {
    };

    public SDKWebView setPageLoadFinishListener(PageLoadFinishListener pageLoadFinishListener) {
        this.pageLoadFinishListener = pageLoadFinishListener;
        return this;
    }
}
