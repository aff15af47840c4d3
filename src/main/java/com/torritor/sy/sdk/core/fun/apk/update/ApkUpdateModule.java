/*
 * Lets a hosted web page trigger an APK download and follow it through to installation.
 * apkUpdateModuleRegisterWebView must run first: it stores the fragment and web view, registers
 * this object's @SyHandler methods with the bridge, and creates the proxy used to call back into
 * the page. doDownloadFile validates the request, asks for storage permission and submits a
 * download that reports to this object as its OnProgressListener. downloadProgress and
 * downloadFinish then forward progress and completion to the page on the UI thread, and completion
 * also starts the installer.
 */
package com.torritor.sy.sdk.core.fun.apk.update;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.web.WebFragment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class ApkUpdateModule implements ApkUpdateEvent, WebBridgeObserver, OnProgressListener {

    public static final String TAG = "sy-apk-update";
    /**
     * Combined with the cache directory and "/update.apk", this gives a path like
     * cacheDir/download/apk//update.apk, so every download targets the same file name.
     */
    public static final String DOWNLOAD_DIR_NAME = "/download/apk/";
    private final UtilFactory utilFactory;
    /**
     * Null until registration; both notify paths return early while it is null.
     */
    private ApkUpdateWebCallApi webCallApi;
    private WebFragment webFragment;
    private SyWebView webView;

    public ApkUpdateModule(final UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void apkUpdateModuleRegisterWebView(final WebFragment webFragment, final SyWebView syWebView) {
        this.webFragment = webFragment;
        this.webView = syWebView;
        syWebView.register(this);
        webCallApi = syWebView.create(ApkUpdateWebCallApi.class);
    }

    @SyHandler("doDownloadFile")
    public void doDownloadFile(final Context context, @ToJson final WebDownloadApiReq req, @DataBody final String rawBody, final CallBackFunction function) {
        Log.d(TAG, "doDownloadFile: " + rawBody);
        if (null == req) {
            Toast.makeText(context, "未获取到实体信息", Toast.LENGTH_SHORT).show();
            function.onCallBack("false");
            return;
        }
        final String url = req.getUrl();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "未获取到URL", Toast.LENGTH_SHORT).show();
            function.onCallBack("false");
            return;
        }
        utilFactory.perm().reqPerm(
                webFragment.getActivity(),
                true,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                granted -> {
                    if (granted) {
                        final File cacheDir = context.getCacheDir();
                        utilFactory
                                .http()
                                .downloadFile(url, new File(cacheDir, DOWNLOAD_DIR_NAME + "/update.apk"))
                                .setOnProgressListener(this)
                                .submit();
                        function.onCallBack("true");
                    } else {
                        Toast.makeText(context, "如需要更新，请给予文件写入权限。", Toast.LENGTH_SHORT).show();
                        function.onCallBack("false");
                    }
                }
        );
    }

    @Override
    public void downloadFinish(final File file, final DownloadRunnable runnable) {
        // finish also comes after a failed download, which leaves no file
        if (null == webCallApi || !file.isFile()) return;
        // Both the page notification and the installer launch touch the UI, so they are posted to
        // the UI thread, with the notification first.
        SyGlobalUtils.syUtil().uiThread(() -> {
            webCallApi.notifyDownloadSuccess();
            utilFactory.system().installApk(webFragment.getActivity(), file);
        });
    }

    @Override
    public void downloadProgress(final double progress) {
        Log.d(TAG, "downloadProgress: " + progress);
        if (null == webCallApi) return;
        // Rounds to two decimals, half-up, before sending; for example, 12.345 becomes "12.35" and
        // 0.5 becomes "0.50".
        final String progressStr = BigDecimal.valueOf(progress).setScale(2, RoundingMode.HALF_UP).toString();
        SyGlobalUtils.syUtil().uiThread(() -> webCallApi.notifyDownloadProgress(progressStr));
    }

    @SyHandler("getApkUpdateMessage")
    public ApkUpdateMessage getApkUpdateMessage() {
        final ApkUpdateMessage apk = new ApkUpdateMessage();
        apk.setSdkVersion(SyGlobalUtils.syUtil().getSdkVersion());
        apk.setAppKey(SyGlobalUtils.syUtil().appKey());
        apk.setChannelId(SyGlobalUtils.syUtil().channelId());
        apk.setApkVersionName(SyGlobalUtils.syUtil().getAppVersionName());
        apk.setApkVersionCode(String.valueOf(SyGlobalUtils.syUtil().getAppVersionCode()));
        return apk;
    }

    /**
     * Calls from native code into the page; each method maps to the JS handler named in its
     * annotation, through the proxy created at registration.
     */
    public interface ApkUpdateWebCallApi {
        @SyCallHandler("notifyDownloadProgress")
        void notifyDownloadProgress(String msg);

        @SyCallHandler("notifyDownloadSuccess")
        void notifyDownloadSuccess();
    }
}
