package com.torritor.sy.sdk.core.factory;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.model.AntiAddiction;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.factory.model.LoginAuth;
import com.torritor.sy.sdk.core.factory.model.Pay;
import com.torritor.sy.sdk.core.factory.model.StimulateAdApi;
import com.torritor.sy.sdk.core.factory.model.Vip;
import com.torritor.sy.sdk.core.fun.init.SdkInfo;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.OpenGamePayPageListener;

/**
 * What a game (or a platform over it) calls on the SY SDK; {@code YwSDK.getInstance()} gives it.
 */
public interface SdkFactory extends ApplicationInit, ActivityInit, ActivityLifecycle, LoginAuth, Pay,
        DataReport, Vip, StimulateAdApi, AntiAddiction {

    /**
     * Leaves the game.
     */
    void exitApp(Activity activity);

    /**
     * The device's OAID, delivered once it is known (empty when there is none).
     */
    void getOAID(CallbackListener<String> callback);

    void floatPopupShow(Activity activity);

    void floatPopupDismiss();

    void setOpenGamePayPageListener(OpenGamePayPageListener listener);

    /**
     * Shows the channel's splash when its plug-in has one, else the SDK's own; {@code finish} runs
     * when it is over.
     */
    void showSplashView(Activity activity, SplashFinish finish);

    /**
     * App, device and network values of this install.
     */
    void getSdkInfo(CallbackListener<SdkInfo> callback);
}
