/*
 * Forwards process lifecycle events to the ShunChenVSDK singleton and sets up FWxSDK at attach and
 * at create. In both of those steps the ShunChenVSDK call runs before the FWxSDK call.
 * Configuration, memory and terminate events go only to ShunChenVSDK.
 */
package com.lanneza.third.fx.shunchen;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.torritor.fx.sdk.FWxSDK;

/**
 * 顺晨多业务渠道包。可作为参考
 */
public class ShunChenGameApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.w("fx-third-顺晨", "Application attachBaseContext: ");
        // super runs first so the base context is attached before either SDK receives it.
        ShunChenVSDK.getInstance().onApplicationAttachBaseContext(this, base);
        FWxSDK.getInstance().initApplicationAttach(base, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("fx-third-顺晨", "onConfigurationChanged: ");
        ShunChenVSDK.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("fx-third-顺晨", "onCreate: ");
        ShunChenVSDK.getInstance().onApplicationCreate(this);
        // FWxSDK is initialised after ShunChenVSDK has handled onApplicationCreate.
        FWxSDK.getInstance().initApplication(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.w("fx-third-顺晨", "onLowMemory: ");
        ShunChenVSDK.getInstance().onAppLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.w("fx-third-顺晨", "onTerminate: ");
        ShunChenVSDK.getInstance().onAppTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.w("fx-third-顺晨", "onTrimMemory: ");
        ShunChenVSDK.getInstance().onAppTrimMemory(level);
    }

}
