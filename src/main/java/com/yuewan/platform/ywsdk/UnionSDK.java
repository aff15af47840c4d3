package com.yuewan.platform.ywsdk;

import com.torritor.sy.sdk.yw.YWUnionSDKCompatibility;
import com.yuewan.core.Controller;

/**
 * Holder of the single legacy Controller, as YWUnionSDKCompatibility's @SingleInstance names it.
 * Created on first use.
 */
public final class UnionSDK {

    private UnionSDK() {
    }

    public static Controller getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final Controller INSTANCE = new YWUnionSDKCompatibility();
    }
}
