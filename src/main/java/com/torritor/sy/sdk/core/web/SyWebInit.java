/*
 * Builds a snapshot of what the login page receives at start. make fills every field once, from
 * the SDK's shared message base and the given Activity. The getters only read those values back,
 * so the object reflects the moment it was built.
 */
package com.torritor.sy.sdk.core.web;

import android.app.Activity;
import android.content.res.Configuration;

import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;

/**
 * What the login page is told at start (sent as JSON through WebViewLoginApi.init): the game's
 * app key and channel, versions, device ids and the screen orientation.
 */
public class SyWebInit {
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("sdk_version")
    private String sdkVersion;
    @SerializedName("app_version_name")
    private String appVersionName;
    @SerializedName("app_version_code")
    private Integer appVersionCode;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("imei")
    private String imei;
    @SerializedName("oaid")
    private String oaid;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("is_landscape")
    private Boolean landscape;

    /**
     * Reads the app key, channel, versions and device identifiers from the BaseMessageFactory that
     * SyGlobalUtils returns at call time. The package name and orientation come from activity. A
     * later rotation or identifier change is not reflected, so call make again to send fresh
     * values.
     */
    public static SyWebInit make(Activity activity) {
        BaseMessageFactory base = SyGlobalUtils.syUtil().base();
        SyWebInit init = new SyWebInit();
        init.appKey = base.appKey();
        init.channelId = base.channelId();
        init.sdkVersion = base.getSdkVersion();
        init.appVersionName = base.getAppVersionName();
        init.appVersionCode = base.getAppVersionCode();
        init.packageName = activity.getPackageName();
        init.deviceId = base.deviceId();
        init.deviceName = base.getDeviceName();
        init.imei = base.imei();
        init.oaid = base.oaid();
        init.uuid = base.localUUID();
        // Only ORIENTATION_LANDSCAPE gives true; portrait, square and undefined configurations all
        // give false, so this field is never null after make.
        init.landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return init;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public Integer getAppVersionCode() {
        return appVersionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUuid() {
        return uuid;
    }

    public Boolean getLandscape() {
        return landscape;
    }
}
