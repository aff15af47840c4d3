/*
 * Handles the web page's "skipWXBox2Sdk" bridge call. The request's event picks one of the wxsy
 * deep links, or shows a login-failure toast and closes the page. download() then wraps the link,
 * the box settings and query parameters into a BoxIntentEntity for the box module. While the box
 * downloads, progress arrives in downloadProgress, is thinned to whole-percent changes and is
 * posted on the UI thread back to the page through btBoxWebApi. The finished file is forwarded to
 * the box module. Factory exposes the same constants through GameBoxFactory.
 */
package com.torritor.sy.sdk.core.fun.box.wx;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.box.BtBoxWebApi;
import com.torritor.sy.sdk.core.fun.box.entity.BoxConfig;
import com.torritor.sy.sdk.core.fun.box.entity.BoxIntentEntity;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.WebFragment;

import java.io.File;

public class WxBox implements OnProgressListener, WebBridgeObserver {
    public static final String WX_BOX_PACKAGE = "com.torritor.wx.box";
    public static final Uri WX_BOX_LOGIN = Uri.parse("wxsy://" + WX_BOX_PACKAGE + "/app/login");
    public static final Uri WX_BOX_GIFT = Uri.parse("wxsy://" + WX_BOX_PACKAGE + "/app/moreGift?");
    public static final Uri WX_BOX_GAME_DETAIL = Uri.parse("wxsy://" + WX_BOX_PACKAGE + "/app/gameDetail?");
    public static final Uri WX_BOX_MAIN = Uri.parse("wxsy://" + WX_BOX_PACKAGE + "/app/main?");

    public static final String TAG = "sy-box-wx";

    public final static String BOX_NAME = "玩心手游";

    private final WebFragment webFragment;
    private final BoxModule boxModule;
    private final BtBoxWebApi btBoxWebApi;
    private final UtilFactory utilFactory;

    public WxBox(BoxModule boxModule, WebFragment webFragment, SyWebView syView, UtilFactory utilFactory) {
        this.boxModule = boxModule;
        this.webFragment = webFragment;
        // Proxy through which Java calls into the page's JavaScript, used only for progress text.
        this.btBoxWebApi = syView.create(BtBoxWebApi.class);
        this.utilFactory = utilFactory;
    }

    /**
     * Starts at -1 so the first callback, even at 0, is never dropped. It is volatile so a value
     * written by one callback thread is seen by the next.
     */
    private volatile int lastIntProgress = -1;

    /**
     * The app key falls back to the host's own key when the request's is empty. Only the
     * boxAnyPage event passes addRoutePath = true.
     */
    private void download(Uri deepUri, WxBoxWebApiReq req, boolean addRoutePath) {
        String appKey = req.getSyAppKey();

        if (TextUtils.isEmpty(appKey)) {
            appKey = utilFactory.base().appKey();
        }

        BoxConfig boxConfig = new BoxConfig();
        boxConfig.setBoxName(BOX_NAME);
        boxConfig.setPackagePath(WX_BOX_PACKAGE);
        boxConfig.setBoxDownloadUrl(req.getBoxUrl());

        BoxIntentEntity boxIntentEntity = new BoxIntentEntity();
        boxIntentEntity.setBoxConfig(boxConfig).setAppKey(appKey).setUrl(deepUri.toString());
        Uri.Builder builder = deepUri.buildUpon();
        if (addRoutePath) {
            builder.appendQueryParameter("routePath", req.getRoutePath());
        }
        boxIntentEntity.setUrl(builder.appendQueryParameter("appKey", appKey).appendQueryParameter("appName", utilFactory.base().appName()).appendQueryParameter("pkgName", webFragment.getActivity().getPackageName()).build().toString());
        // This WxBox is passed in, and as an OnProgressListener its downloadProgress and
        // downloadFinish can receive the download's reports.
        boxModule.boxCheckToInstallAndSkip(boxIntentEntity, this);
    }

    @Override
    public void downloadFinish(File apk, DownloadRunnable runnable) {
        boxModule.downloadFinish(apk, runnable);
    }

    /**
     * Maps p to a percent text. 0 gives 0%. Any p below 1, negatives included, gives 1%, so a
     * started download never reads 0%. From 1 up to 100 the value is truncated, so 42.7 gives 42%.
     * Anything from 100 up gives 100%.
     */
    private String progressMessage(double p) {
        if (p == 0) {
            return "盒子下载中，当前进度0%";
        }
        if (p < 1) {
            return "盒子下载中，当前进度1%";
        }
        if (p < 100) {
            return "盒子下载中，当前进度" + ((int) p) + "%";
        }
        return "盒子下载中，当前进度100%";
    }

    @Override
    public void downloadProgress(double progress) {
        // Truncation makes 42.1 and 42.9 both 42, so the second is skipped. Likewise 0.5 after 0
        // is skipped, and 1% first appears at 1.0.
        int intProgress = (int) progress;
        if (lastIntProgress == intProgress) {
            return;
        }
        lastIntProgress = intProgress;
        String message = progressMessage(progress);
        Log.d(TAG, "downloadProgress: " + message);
        // The page call is posted to the UI handler because a WebView must be driven from the main
        // thread.
        SyHandler.getUi().post(() -> btBoxWebApi.btBoxDownloadProgress(message));
    }

    @com.torritor.lib.jsbridge.SyHandler("skipWXBox2Sdk")
    public void skipWXBox2Sdk(@ToJson WxBoxWebApiReq boxWebApiReq) {
        Log.d(TAG, "skipWXBox2Sdk: " + utilFactory.gson().toJson(boxWebApiReq));
        switch (boxWebApiReq.getEvent()) {
            case "boxAnyPage":
                download(WX_BOX_MAIN, boxWebApiReq, true);
                break;
            case "boxGameDetail":
                download(WX_BOX_GAME_DETAIL, boxWebApiReq, false);
                break;
            case "boxLoginFail":
                Toast.makeText(webFragment.getActivity(), "登录失败，请重新执行登录操作", Toast.LENGTH_SHORT).show();
                webFragment.finish();
                break;
            case "boxMoreGift":
                download(WX_BOX_GIFT, boxWebApiReq, false);
                break;
            case "boxMainPage":
                download(WX_BOX_MAIN, boxWebApiReq, false);
                break;
            default:
                break;
        }
    }

    /**
     * Gives the shared box constants to whatever uses GameBoxFactory. isInstall checks the device
     * for the box package.
     */
    public static class Factory implements GameBoxFactory {
        @Override
        public String getBoxName() {
            return BOX_NAME;
        }

        @Override
        public String getBoxPackage() {
            return WX_BOX_PACKAGE;
        }

        @Override
        public Uri getOneKeyLoginBoxUrl() {
            return WX_BOX_LOGIN;
        }

        @Override
        public boolean isInstall() {
            return SyGlobalUtils.syUtil().checkApplicationIsInstall(WX_BOX_PACKAGE);
        }
    }
}
