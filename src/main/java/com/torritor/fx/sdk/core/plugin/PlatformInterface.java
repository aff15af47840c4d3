/*
 * Declares what a channel platform answers to: application and activity init, login, logout and
 * account switching, payment, data reports, device and SDK info, ads, splash, float widget and
 * debug config, plus the activity lifecycle inherited from ActivityLifecycle. ThirdPlatform loads
 * the first implementation listed under META-INF/services through ServiceLoader, or an Auto proxy
 * of this interface when none is listed. Only getDebugConfig returns a value; every other member
 * returns void, and results travel through listener or callback parameters.
 */
package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

/**
 * A channel platform under the FX SDK: the controller hands each call on to it.
 */
public interface PlatformInterface extends ActivityLifecycle {
    void setParamKey(FxParamsKey paramsKey);

    /**
     * The method returns nothing, so InitCallback is the only channel through which init can
     * report its outcome.
     */
    void init(Activity activity, FxInitConfig config, InitCallback callback);

    void initApplication(Application application);

    void initApplicationAttach(Context context, Application application);

    /**
     * Takes token before userId, while AbstractSySDKFactory.initUserInfo in the SY SDK takes
     * userId first, so code passing values between the two has to reorder the arguments.
     */
    void initUserInfo(Activity activity, String token, String userId, String userName);

    void login(Activity activity);

    void logout(boolean needCall);

    void exitApp(Activity activity);

    void setLoginCallback(LoginCallback loginCallback);

    void setLogoutCallback(LogoutCallback logoutCallback);

    void setSwitchingAccountListener(SwitchAccountListener listener);

    void switchingAccount(Activity activity);

    void switchRole(Activity activity);

    /**
     * The answer is delivered to the callback, possibly after isVIP has returned, so a caller
     * cannot read a result right after the call.
     */
    void isVIP(CallbackListener<Boolean> callback);

    void showVIPCustomerWindow(Context context);

    void onShowFloatWidget(Activity activity);

    void onCloseFloatWidget();

    /**
     * The pay outcome reaches the PayResultListener; the method itself gives nothing back.
     */
    void pay(Activity activity, PlatformPayParams params, PayResultListener listener);

    void reportedData(Report report, RoleMessage roleMessage);

    void getDeviceId(Context context, RequestOAIDCallback callback);

    void getSDkInfo(SdkInfoCallback callback);

    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback callback);

    void preloadStimulateAd(Activity activity, RequestParams params);

    void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener);

    void ingotConsumption(IngotsParams params);

    void showSplashView(Activity activity, FxSplashListener listener);

    DebugConfig getDebugConfig();
}
