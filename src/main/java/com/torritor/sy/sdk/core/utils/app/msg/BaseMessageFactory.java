package com.torritor.sy.sdk.core.utils.app.msg;

import android.app.Application;

import java.util.Map;

/**
 * The app's and the device's identity.
 */
public interface BaseMessageFactory {

    void init(Application application);

    /**
     * From the meta-data named by {@code metaDataName().appKeyName()}.
     */
    String appKey();

    String appSecret();

    /**
     * From the meta-data named by {@code metaDataName().sdkStatusName()}; 1 = own platform, else app market.
     */
    int getSdkStatus();

    String appName();

    /**
     * The channel text of the channel plug-in, null without one.
     */
    String channelId();

    /**
     * The first known of OAID, IMEI, ANDROID_ID and the local UUID.
     */
    String deviceId();

    String androidId();

    /**
     * Null when the device does not give it (API 29+, or no READ_PHONE_STATE).
     */
    String imei();

    /**
     * The OAID known so far, null before {@link #syncOAID} got one.
     */
    String oaid();

    /**
     * The OAID, else the local UUID.
     */
    String oaIdForUUID();

    /**
     * A random UUID made once and kept in the app's preferences.
     */
    String localUUID();

    String getSdkVersion();

    String getAppVersionName();

    int getAppVersionCode();

    String getDeviceName();

    /**
     * {@link #getExtraDataMap()} as JSON.
     */
    String getExtraData();

    /**
     * A new mutable map of the device's ids each call.
     */
    Map<String, String> getExtraDataMap();

    /**
     * Asks the OAID library; the listener gets the OAID, or null when there is none, once.
     */
    void syncOAID(OaidListener listener);

    interface OaidListener {
        void invoke(String oaid);
    }
}
