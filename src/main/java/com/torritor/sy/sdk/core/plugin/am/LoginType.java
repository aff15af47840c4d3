package com.torritor.sy.sdk.core.plugin.am;

/**
 * How a channel login was started.
 *
 * @see com.torritor.sy.sdk.core.plugin.AppMarketFactory#login
 */
public enum LoginType {
    /**
     * From the SY login page (JS {@code normalThirdSdkLogin}).
     */
    NORMAL
}
