/*
 * Gathers device and channel details for a third-party login: Android id, SDK level and version,
 * app key, channel ids, device id and name, IMEI, IP address, OAID, OS, SDK version, Wi-Fi name
 * and a system property value. Gson writes each field under its annotated key, and chained setters
 * fill them in any order. Three fields start with defaults, so a freshly built object already
 * carries those values even if the caller never sets them.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class ThirdLoginExtraData {

    @SerializedName("android_id")
    private String androidId;
    /**
     * androidSdkLevel is an Integer sent as a JSON number such as 30, while androidVersion is a
     * String such as "11".
     */
    @SerializedName("android_sdk_level")
    private Integer androidSdkLevel;
    @SerializedName("android_version")
    private String androidVersion;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("imei")
    private String imei;
    @SerializedName("ip_addr")
    private String ipAddr;
    /**
     * channelId and jhChannel are separate keys; the class neither checks nor links them.
     */
    @SerializedName("jh_channel")
    private String jhChannel;
    @SerializedName("oaid")
    private String oaid;
    /**
     * os starts as "android" and is sent with that value unless setOs replaces it. Gson builds
     * this class through its no-argument constructor, so JSON read into it without an os key also
     * keeps that default.
     */
    @SerializedName("os")
    private String os = "android";
    @SerializedName("sdk_version")
    private String sdkVersion;
    /**
     * wifiName starts as the empty string rather than null, so it is still written when the caller
     * has no Wi-Fi name.
     */
    @SerializedName("wifiname")
    private String wifiName = "";
    /**
     * systemProperty starts at 0; passing null to setSystemProperty removes that default, and a
     * Gson instance without serializeNulls then leaves the key out.
     */
    @SerializedName("system_property")
    private Integer systemProperty = 0;

    public String getAndroidId() {
        return androidId;
    }

    public Integer getAndroidSdkLevel() {
        return androidSdkLevel;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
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

    public String getIpAddr() {
        return ipAddr;
    }

    public String getJhChannel() {
        return jhChannel;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs() {
        return os;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Integer getSystemProperty() {
        return systemProperty;
    }

    public String getWifiName() {
        return wifiName;
    }

    public ThirdLoginExtraData setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public ThirdLoginExtraData setAndroidSdkLevel(Integer androidSdkLevel) {
        this.androidSdkLevel = androidSdkLevel;
        return this;
    }

    public ThirdLoginExtraData setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
        return this;
    }

    public ThirdLoginExtraData setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public ThirdLoginExtraData setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public ThirdLoginExtraData setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ThirdLoginExtraData setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public ThirdLoginExtraData setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public ThirdLoginExtraData setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
        return this;
    }

    public ThirdLoginExtraData setJhChannel(String jhChannel) {
        this.jhChannel = jhChannel;
        return this;
    }

    public ThirdLoginExtraData setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public ThirdLoginExtraData setOs(String os) {
        this.os = os;
        return this;
    }

    public ThirdLoginExtraData setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public ThirdLoginExtraData setSystemProperty(Integer systemProperty) {
        this.systemProperty = systemProperty;
        return this;
    }

    /**
     * Passing null here drops the empty-string default in the same way.
     */
    public ThirdLoginExtraData setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }
}
