package com.torritor.sy.sdk;

import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.yw.YwSySdkFactory;

/**
 * Entry of the SY SDK: the one SdkFactory of the process, created on first use.
 */
public final class YwSDK {

    private YwSDK() {
    }

    private static final class Holder {
        static final SdkFactory INSTANCE = new YwSySdkFactory();
    }

    public static SdkFactory getInstance() {
        return Holder.INSTANCE;
    }
}
