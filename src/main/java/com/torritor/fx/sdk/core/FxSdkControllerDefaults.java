/*
 * Static versions of the FxSdkController default methods, taking the controller as the first
 * argument: login stores a non-null callback before starting login, logout passes false, and
 * showStimulateAd supplies an empty finish listener.
 */
package com.torritor.fx.sdk.core;

import android.app.Activity;

import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.listener.LoginCallback;

public final class FxSdkControllerDefaults {
    public static void login(FxSdkController sdkController, Activity activity, LoginCallback loginCallback) {
        // A null callback leaves the previously set login callback in place.
        if (loginCallback != null) {
            sdkController.setLoginCallback(loginCallback);
        }

        sdkController.login(activity);
    }

    public static void logout(FxSdkController sdkController) {
        sdkController.logout(false);
    }

    public static void showStimulateAd(FxSdkController sdkController, Activity activity, RequestParams params) {
        sdkController.showStimulateAd(activity, params, () -> {
        });
    }
}
