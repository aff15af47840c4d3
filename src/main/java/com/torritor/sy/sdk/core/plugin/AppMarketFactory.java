package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.NoContainerLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.SyAmProtocol;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;

/**
 * App-market (third platform) plug-in: {@code com.torritor.sy.am.AppMarketExpend}. It is also a JS
 * bridge observer, registered on the login page by {@link AppMarket#invokeRegisterWebView}.
 *
 * @see com.torritor.sy.sdk.core.plugin.am.AbstractAppMarketFactory
 */
public interface AppMarketFactory extends SdkExpendFactory, WebBridgeObserver {

    void setLogoutCallback(LogoutCallback listener);

    void switchAccountYes();

    /**
     * @return true when the channel shows its own splash and calls {@code listener} at the end
     */
    boolean showSplashView(Activity activity, SplashFinish listener);

    void reportedData(Report reportType, RoleMessage roleMessage);

    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback accountCallback);

    void setNoContainerLoginCallback(NoContainerLoginCallback callback);

    void preloadAppMarketLoginCallback(AppMarketLoginCallback callback);

    SyAmProtocol getProtocol();

    void onWebActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data);

    void onWebRequestPermissionsResult(FragmentActivity activity, int requestCode, String[] permissions,
                                       int[] grantResults);

    /**
     * @return true to keep the SY web page invisible while the channel is in front
     */
    boolean isInvisible();

    /**
     * @return URL parameters for the web pages; empty to use {@link com.torritor.sy.sdk.core.plugin.am.AppMarketType#getUrlParam()}
     */
    String getDefaultUrlParam();

    /**
     * Starts the channel login; the result goes to {@code callback}.
     *
     * @return true when the channel took over the login
     */
    boolean login(Activity activity, LoginType loginType, AppMarketLoginCallback callback);

    void pay(Activity activity, ThirdPayInfo thirdPayInfo, ThirdPayResultListener listener);

    /**
     * The channel's app id, sent with the third-party login.
     */
    String thirdAppId(Context context);
}
