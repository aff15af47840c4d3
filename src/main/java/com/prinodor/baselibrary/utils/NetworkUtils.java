package com.prinodor.baselibrary.utils;

import com.torritor.fx.sdk.core.utils.AppUtil;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The first IPv4 address of this device that is not a loopback one, else 127.0.0.1.
     */
    public static String getLocalIpAddress() {
        return AppUtil.getLocalIpAddress();
    }
}
