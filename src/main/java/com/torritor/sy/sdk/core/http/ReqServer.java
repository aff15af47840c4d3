package com.torritor.sy.sdk.core.http;

/**
 * The servers named in the host sets of BuildConfig.
 */
public enum ReqServer {
    AD_PATCH_SERVER,
    AD_SERVER,
    CLOUD_APP_SERVER,
    LOG_SERVER,
    SY_IPV6_SERVER,
    SY_SERVER,
    WEB_SERVER
}
