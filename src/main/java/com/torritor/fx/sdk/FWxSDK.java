/*
 * Holds one FxSdkController proxy whose calls all go to a WXinFxSDKController acting as its
 * invocation handler; the nested holder class delays building it until the first getInstance call.
 */
package com.torritor.fx.sdk;

import com.torritor.auto.service.Auto;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.wx.WXinFxSDKController;

/**
 * The process-wide FX controller.
 */
public final class FWxSDK {

    private FWxSDK() {
    }

    private static final class Holder {
        private static final FxSdkController INSTANCE = Auto.proxy(FxSdkController.class, new WXinFxSDKController());
    }

    public static FxSdkController getInstance() {
        return Holder.INSTANCE;
    }
}
