/*
 * Takes a box from the page's request to its launch. boxCheckToInstallAndSkip opens an installed
 * box right away; otherwise, on the UI thread, it asks the player and starts a download.
 * downloadFinish hands the file to the system installer and records the box in installing, and
 * boxOnResume later finds it installed, clears installing and offers to open it. activityRef is
 * refreshed by page registration and by each resume, and it supplies the activity for dialogs,
 * toasts and launching. Each UI step returns quietly once that activity is gone.
 */
package com.torritor.sy.sdk.core.fun.box;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.box.bt.BtBox;
import com.torritor.sy.sdk.core.fun.box.dialog.BoxInstallDialog;
import com.torritor.sy.sdk.core.fun.box.dialog.BtInstallFinishToSkipDialog;
import com.torritor.sy.sdk.core.fun.box.entity.BoxConfig;
import com.torritor.sy.sdk.core.fun.box.entity.BoxIntentEntity;
import com.torritor.sy.sdk.core.fun.box.wx.WxBox;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.DownloadTool;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.web.WebFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 游戏盒子：已安装则通过深链跳转，否则询问后下载、安装，安装完成回到游戏时询问是否启动。
 */
public class BoxModule implements BoxEvent {

    public static final String TAG = "sy-box";
    /**
     * A path under the activity's cache dir; each box's file is named after its package path plus
     * .apk.
     */
    public static final String DOWNLOAD_DIR_NAME = "/download/apk/";

    private final UtilFactory utilFactory;
    /**
     * Running downloads by url. Holds the progress listener too, which the download keeps only
     * weakly, so the finish still arrives after the page is closed.
     */
    private final Map<String, OnProgressListener> downloading = new ConcurrentHashMap<>();
    /**
     * Weak, so a closed activity is never kept alive; it starts empty, so UI steps are skipped
     * until a page or a resume sets it.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * 已交给系统安装、等待安装完成后启动的盒子
     */
    private volatile BoxIntentEntity installing;

    public BoxModule(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * The server's box switch (box_status) is only logged: the pages offer the box themselves.
     */
    @Override
    public void boxConfigInit(SdkConfig sdkConfig) {
        Log.d(TAG, "boxConfigInit: box_status " + sdkConfig.getBoxStatus());
    }

    /**
     * Every web page gets the box handlers (BtBox, WxBox).
     */
    @Override
    public void boxInitRegisterWebView(WebFragment webFragment, SyWebView webView) {
        // The newest page's activity becomes the host for box dialogs and toasts.
        activityRef = new WeakReference<>(webFragment.getActivity());
        webView.register(new BtBox(this, webFragment, webView, utilFactory));
        webView.register(new WxBox(this, webFragment, webView, utilFactory));
    }

    @Override
    public void boxOnResume(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Read once into a local so a concurrent downloadFinish cannot change it in the middle of
        // the check.
        BoxIntentEntity entity = installing;
        if (entity == null || activity == null) {
            return;
        }
        // A box not yet installed keeps installing set, and the next resume checks again.
        if (SyGlobalUtils.syUtil().checkApplicationIsInstall(entity.getBoxConfig().getPackagePath())) {
            // Cleared before the dialog, so later resumes do not offer the same box again.
            installing = null;
            BtInstallFinishToSkipDialog.start(activity, v -> skip(entity));
        }
    }

    /**
     * 盒子已安装则直接跳转，否则提示下载安装
     */
    public void boxCheckToInstallAndSkip(BoxIntentEntity entity, OnProgressListener listener) {
        BoxConfig box = entity.getBoxConfig();
        if (SyGlobalUtils.syUtil().checkApplicationIsInstall(box.getPackagePath())) {
            skip(entity);
            return;
        }
        SyGlobalUtils.syUtil().uiThread(() -> {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            String url = box.getBoxDownloadUrl();
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(activity, "未获取到" + box.getBoxName() + "下载地址", Toast.LENGTH_SHORT).show();
                return;
            }
            // A second request for a url whose download is still running only gets a toast.
            if (downloading.containsKey(url)) {
                Toast.makeText(activity, box.getBoxName() + "正在下载中", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only a FragmentActivity can host the confirmation dialog; any other activity
            // downloads without asking.
            if (activity instanceof FragmentActivity) {
                BoxInstallDialog.createAndShow(((FragmentActivity) activity).getSupportFragmentManager(),
                        box.getBoxName(), v -> download(activity, entity, listener));
            } else {
                download(activity, entity, listener);
            }
        });
    }

    private void download(Activity activity, BoxIntentEntity entity, OnProgressListener listener) {
        BoxConfig box = entity.getBoxConfig();
        String url = box.getBoxDownloadUrl();
        // Example: a package path x.y gives cacheDir/download/apk/x.y.apk.
        File apk = new File(activity.getCacheDir(), DOWNLOAD_DIR_NAME + box.getPackagePath() + ".apk");
        // Registered before submit, so a fast finish still finds the entry to remove and repeated
        // taps see the download as running.
        downloading.put(url, listener);
        DownloadTool tool = utilFactory.http().downloadFile(url, apk);
        // The entity travels on the runnable so that downloadFinish can tell which box finished.
        tool.getRunnable().setEntity(entity);
        tool.setOnProgressListener(listener).submit();
        Toast.makeText(activity, "开始下载" + box.getBoxName(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 下载结束（在下载线程回调），文件非空则交给系统安装
     */
    public void downloadFinish(File apk, DownloadRunnable runnable) {
        BoxIntentEntity entity = (BoxIntentEntity) runnable.getEntity();
        // Removed before the activity check, so the url is freed even when no page is left.
        downloading.remove(entity.getBoxConfig().getBoxDownloadUrl());
        SyGlobalUtils.syUtil().uiThread(() -> {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A missing or empty file counts as a failed download.
            if (!apk.isFile() || apk.length() == 0) {
                Toast.makeText(activity, entity.getBoxConfig().getBoxName() + "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // Set only when a file goes to the installer; this arms boxOnResume.
            installing = entity;
            utilFactory.system().installApk(activity, apk);
        });
    }

    /**
     * 通过深链打开盒子
     */
    private void skip(BoxIntentEntity entity) {
        Activity activity = activityRef.get();
        // Falls back to the application context; the NEW_TASK flag lets the start work from a
        // non-activity context.
        Context context = activity != null ? activity : utilFactory.application();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getUrl()));
        // Limits the deep link to the box's own package.
        intent.setPackage(entity.getBoxConfig().getPackagePath());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When nothing handles the link, the failure is only logged and the player sees
            // nothing.
            Log.e(TAG, "skip: 未能打开盒子 " + entity.getUrl(), e);
        }
    }
}
