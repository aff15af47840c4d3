package com.torritor.sy.sdk.core.entity;

/**
 * Keys of the H5 page suffixes joined to WEB_SERVER (BuildConfig.DEFAULT_URL_SUFFIX).
 */
public enum WebUrlSuffix {
    ANTI_ADDICTION,
    CUSTOMER,
    FLOAT_BALL_FUN,
    GIFT,
    LOGIN,
    NEW_GAME,
    PAY,
    PERSONAL,
    SILENT_LOGIN,
    VIP_WINDOW
}
