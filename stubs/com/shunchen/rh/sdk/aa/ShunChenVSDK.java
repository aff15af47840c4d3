// Stand-in for the ShunChen channel SDK (sign-in and billing stand-in): not the channel's code.
package com.shunchen.rh.sdk.aa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;
import com.shunchen.rh.sdk.i.IShunChenPayStateByGone;

/**
 * The channel's entry: keeps the game's callbacks and the activity; init always succeeds.
 */
public class ShunChenVSDK {
    private static final ShunChenVSDK INSTANCE = new ShunChenVSDK();

    private IShunChenOverallCallInter overallCall;
    private IShunChenPayStateByGone goPay;
    private Activity activity;

    public static ShunChenVSDK getInstance() {
        return INSTANCE;
    }

    public void setOverallCall(IShunChenOverallCallInter overallCall) {
        this.overallCall = overallCall;
    }

    public IShunChenOverallCallInter getOverallCall() {
        return overallCall;
    }

    public void setGoPay(IShunChenPayStateByGone goPay) {
        this.goPay = goPay;
    }

    public IShunChenPayStateByGone getGoPay() {
        return goPay;
    }

    public Activity getActivity() {
        return activity;
    }

    public void init(Activity activity) {
        this.activity = activity;
        // init calls the game's callback with code 1 on the calling thread, before it returns, so
        // setOverallCall must come first; with no callback set, init throws a
        // NullPointerException.
        overallCall.onCallResult(1, "init success");
    }

    public void onApplicationAttachBaseContext(Application application, Context base) {
    }

    public void onApplicationCreate(Application application) {
    }

    public void onApplicationConfigurationChanged(Application application, Configuration configuration) {
    }

    public void onAppLowMemory() {
    }

    public void onAppTerminate() {
    }

    public void onAppTrimMemory(int level) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
