/*
 * Default bodies for every platform hook, shared by concrete platforms such as BaseSyPlatform. The
 * answers are fixed: getSDkInfo reports success with an empty FxSdkInfo, and isVIP answers false.
 * Unsupported UI features log at debug level under one tag, requests that take a listener drop it,
 * and lifecycle hooks are empty. showTip reads the environment through getDebugConfig, so a
 * platform that overrides getDebugConfig changes what the notice shows.
 */
package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

/**
 * What a platform without the feature does: nothing, or the plain answer. A platform overrides
 * what its channel SDK offers.
 */
public abstract class AbstractPlatformInterface implements PlatformInterface, ShowTipCallback {

    /**
     * Tag for the debug logs of features a platform does not override.
     */
    private static final String TAG = "fx-platform";

    /**
     * Empty: the parameter keys and the attach-time context are ignored unless a platform
     * overrides these two hooks.
     */
    @Override
    public void setParamKey(FxParamsKey paramsKey) {
    }

    @Override
    public void initApplicationAttach(Context context, Application application) {
    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        // Success with a blank FxSdkInfo and an empty message; its fields hold whatever the
        // no-argument constructor leaves.
        callback.sdkInfo(true, new FxSdkInfo(), "");
    }

    /**
     * A platform without VIP service has no VIP accounts.
     */
    @Override
    public void isVIP(CallbackListener<Boolean> callback) {
        callback.callback(false);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        // Only a debug log, here and in the float-widget pair below; the game gets no dialog or
        // error.
        Log.d(TAG, "showVIPCustomerWindow: not offered by this platform");
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        Log.d(TAG, "onShowFloatWidget: not offered by this platform");
    }

    @Override
    public void onCloseFloatWidget() {
        Log.d(TAG, "onCloseFloatWidget: not offered by this platform");
    }

    /**
     * From here to cancellationAccount nothing is stored or called back: the listeners and
     * requests passed in are dropped.
     */
    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener listener) {
    }

    @Override
    public void switchingAccount(Activity activity) {
    }

    @Override
    public void switchRole(Activity activity) {
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback callback) {
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback callback) {
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams params) {
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener) {
        // Only logs; this default never calls listener.onFinish.
        Log.d(TAG, "showStimulateAd: not offered by this platform");
    }

    /**
     * The ingot parameters are dropped.
     */
    @Override
    public void ingotConsumption(IngotsParams params) {
    }

    /**
     * A platform without environments of its own runs on the FX environment.
     */
    @Override
    public DebugConfig getDebugConfig() {
        // Falls back to the FX global debug config; showTip copes with a null answer from here or
        // from an override.
        return FxGlobalUtil.instance().getDebugConfig();
    }

    /**
     * The platform's notice: which platform the game runs on, and in which environment.
     */
    @Override
    public void showTip(Context context) {
        // getClass() names the running subclass, not this abstract class. The environment is the
        // Config's toString, e.g. "DEV(d1)": a null debug config shows "-", and a null Config
        // prints "null". The context must be able to host a dialog, such as an Activity.
        DebugConfig debugConfig = getDebugConfig();
        new AlertDialog.Builder(context)
                .setTitle("平台免责声明")
                .setMessage(String.format("当前平台：%s\n当前环境：%s", getClass().getSimpleName(), debugConfig == null ? "-" : debugConfig.getConfig()))
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Empty lifecycle hooks let a platform override only the ones its SDK needs; BaseSyPlatform
     * leaves onSaveInstanceState and onWindowFocusChanged as they are here.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }
}
