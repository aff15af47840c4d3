package com.torritor.sy.sdk.core.http;

/**
 * Receives the device's public IP address (null when it could not be found).
 */
public interface OuterNetIpCallback {

    void outerNetIp(String ip);
}
