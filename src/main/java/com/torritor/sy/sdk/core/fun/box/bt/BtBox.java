/*
 * Connects a web page to the box app. JavaScript handlers registered through SyHandler receive a
 * SyWebBoxEntity. download() turns it into a BoxIntentEntity: one of the box deep links plus
 * appKey, appName and pkgName parameters. BoxModule then installs or opens the box and reports
 * download progress back to this object. That progress is sent to the page through BtBoxWebApi on
 * the UI thread, at most once per whole percent.
 */
package com.torritor.sy.sdk.core.fun.box.bt;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.box.BtBoxWebApi;
import com.torritor.sy.sdk.core.fun.box.entity.BoxConfig;
import com.torritor.sy.sdk.core.fun.box.entity.BoxIntentEntity;
import com.torritor.sy.sdk.core.fun.box.entity.SyWebBoxEntity;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.web.WebFragment;

import java.io.File;

public class BtBox implements OnProgressListener, WebBridgeObserver {

    public static final String TAG = "sy-box-bt";
    public static final String BT_BOX_PACKAGE = "com.torritor.bt.box";
    public static final String BOX_NAME = "变态猫游戏";
    /**
     * The deep links share the wxbt scheme and use the box package as host. Gift, main and
     * game-detail links get query parameters in download(); the login link is only handed out by
     * Factory.
     */
    public static final Uri BT_BOX_LOGIN = Uri.parse("wxbt://" + BT_BOX_PACKAGE + "/app/login");
    public static final Uri BT_BOX_GIFT = Uri.parse("wxbt://" + BT_BOX_PACKAGE + "/app/moreGift");
    public static final Uri BT_BOX_GAME_DETAIL = Uri.parse("wxbt://" + BT_BOX_PACKAGE + "/app/gameDetail?");
    public static final Uri BT_BOX_MAIN = Uri.parse("wxbt://" + BT_BOX_PACKAGE + "/app/main?");
    private final BoxModule boxModule;
    private final WebFragment webFragment;
    private final BtBoxWebApi btBoxWebApi;
    private final UtilFactory utilFactory;
    /**
     * Last whole percent sent to the page. Starting at -1 means the first callback, even at 0%, is
     * always reported. Volatile so a value written by one calling thread is seen by the next.
     */
    private volatile int lastIntProgress = -1;

    public BtBox(@NonNull BoxModule boxModule,
                 @NonNull WebFragment webFragment,
                 @NonNull SyWebView syWebView,
                 @NonNull UtilFactory utilFactory) {
        this.boxModule = boxModule;
        this.webFragment = webFragment;
        this.btBoxWebApi = syWebView.create(BtBoxWebApi.class);
        this.utilFactory = utilFactory;
    }

    @SyHandler("moreGift2sdk")
    public void toBoxGiftPage(@ToJson SyWebBoxEntity entity) {
        Log.d(TAG, "toBoxGiftPage: ");
        download(BT_BOX_GIFT, entity, false);
    }


    @SyHandler("boxMainPage2sdk")
    public void toBoxMainPage(@ToJson SyWebBoxEntity entity) {
        Log.d(TAG, "toBoxMainPage: ");
        download(BT_BOX_MAIN, entity, false);
    }

    /**
     * Same main-page link as toBoxMainPage, but with the page's routePath added as a query
     * parameter.
     */
    @SyHandler("boxSkipAnyPage2Sdk")
    public void boxOneKeySkipRoute(@ToJson SyWebBoxEntity entity) {
        Log.d(TAG, "boxOneKeySkipRoute: ");
        download(BT_BOX_MAIN, entity, true);
    }


    @SyHandler("gameDetail2sdk")
    public void gameDetail(@ToJson SyWebBoxEntity entity) {
        Log.d(TAG, "gameDetail: ");
        download(BT_BOX_GAME_DETAIL, entity, false);
    }

    @SyHandler("boxLoginFail2Sdk")
    public void boxOneKeyLoginFailure(@DataBody String body) {
        Log.i(TAG, "handler: boxLoginFail2Sdk" + body);
        //盒子一键登陆失败
        Toast.makeText(webFragment.getActivity(), "登录失败，请重新执行登录操作", Toast.LENGTH_SHORT).show();
        // Closes the hosting web page once the failure toast is shown.
        webFragment.finish();
    }

    /**
     * The fragment must still be attached, because its activity supplies pkgName. A null or empty
     * appKey from the page falls back to the host app's own key.
     */
    private void download(Uri baseUri, SyWebBoxEntity data, boolean skipRouteByMobileApp) {
        String appKey = data.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            appKey = utilFactory.base().appKey();
        }
        BoxConfig boxConfig = new BoxConfig();
        boxConfig.setBoxName(BOX_NAME);
        boxConfig.setPackagePath(BtBox.BT_BOX_PACKAGE);
        boxConfig.setBoxDownloadUrl(data.getBoxUrl());

        BoxIntentEntity boxIntentEntity = new BoxIntentEntity();
        boxIntentEntity.setBoxConfig(boxConfig)
                .setAppKey(appKey)
                .setUrl(baseUri.toString());

        // Query parameters keep insertion order: with skipRouteByMobileApp, routePath comes first,
        // then appKey, appName and pkgName, each value encoded by Uri.Builder.
        Uri.Builder builder = baseUri.buildUpon();
        if (skipRouteByMobileApp) {
            builder.appendQueryParameter("routePath", data.getRoutePath());
        }

        boxIntentEntity.setUrl(builder
                .appendQueryParameter("appKey", appKey)
                .appendQueryParameter("appName", utilFactory.base().appName())
                .appendQueryParameter("pkgName", webFragment.getActivity().getPackageName())
                .build()
                .toString());

        // Passing this makes BoxModule report progress and completion through the
        // OnProgressListener methods below.
        boxModule.boxCheckToInstallAndSkip(boxIntentEntity, this);
    }

    @Override
    public void downloadFinish(File apk, DownloadRunnable download) {
        boxModule.downloadFinish(apk, download);
    }

    @Override
    public void downloadProgress(double progress) {
        // Sends at most one page update per whole percent: 12.3 and 12.9 both truncate to 12, so
        // the second call returns here.
        int intProgress = (int) progress;
        if (lastIntProgress == intProgress) {
            return;
        }
        lastIntProgress = intProgress;
        String message;
        // Only an exact 0 shows 0%; any fraction below 1 shows 1%, and 100 or more shows 100%.
        // E.g. a first 0.4 gives int 0, which differs from -1, and prints 1%. If 0 came first
        // instead, a later 0.4 is skipped and 0% stays shown.
        if (progress == 0) {
            message = "盒子下载中，当前进度0%";
        } else if (progress < 1) {
            message = "盒子下载中，当前进度1%";
        } else if (progress < 100) {
            message = "盒子下载中，当前进度" + intProgress + "%";
        } else {
            message = "盒子下载中，当前进度100%";
        }
        Log.d(TAG, "downloadProgress: " + message);

        // The page call is posted to the UI thread, whichever thread reports progress.
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> {
            btBoxWebApi.btBoxDownloadProgress(message);
        });
    }

    /**
     * Describes this box to code that only knows GameBoxFactory. isInstall asks SyGlobalUtils
     * whether BT_BOX_PACKAGE is installed on the device.
     */
    public static class Factory implements GameBoxFactory {

        @Override
        public String getBoxName() {
            return BtBox.BOX_NAME;
        }

        @Override
        public String getBoxPackage() {
            return BtBox.BT_BOX_PACKAGE;
        }

        @Override
        public Uri getOneKeyLoginBoxUrl() {
            return BtBox.BT_BOX_LOGIN;
        }

        @Override
        public boolean isInstall() {
            return SyGlobalUtils.syUtil().checkApplicationIsInstall(getBoxPackage());
        }
    }
}
