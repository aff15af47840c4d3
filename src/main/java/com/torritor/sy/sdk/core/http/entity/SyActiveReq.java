/*
 * Holds the device, app and network fields sent in one request, and Gson turns them into JSON
 * using each field's @SerializedName as its key. A caller fills it by chaining the setters,
 * because each one stores its value and returns the same instance; for example, new
 * SyActiveReq().setAppId(a).setImei(b) fills two keys in one expression. The class does no
 * checking, so any String field left unset stays null. Only isTablet is a primitive, so it always
 * carries a value and is false until setTablet is called.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 请求参数
 */
public class SyActiveReq {

    /**
     * androidId and androidId2 map to two distinct keys, androidid and android_id. Each is set on
     * its own and neither is copied from the other, so a caller that wants both keys filled must
     * call both setters.
     */
    @SerializedName("androidid")
    private String androidId;
    @SerializedName("android_id")
    private String androidId2;
    @SerializedName("android_uuid")
    private String androidUuid;
    @SerializedName("appid")
    private String appId;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("bundleid")
    private String bundleId;
    @SerializedName("channelid")
    private String channelId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("devicetype")
    private String deviceType;
    @SerializedName("extra_data")
    private String extraData;
    @SerializedName("idfv")
    private String idfv;
    @SerializedName("imei")
    private String imei;
    @SerializedName("inip")
    private String inIp;
    @SerializedName("jh_channel")
    private String jhChannel;
    @SerializedName("mac")
    private String mac;
    @SerializedName("network")
    private String network;
    @SerializedName("oaid")
    private String oaid;
    @SerializedName("op")
    private String op;
    @SerializedName("os")
    private String os;
    @SerializedName("osversion")
    private String osVersion;
    /**
     * This is a primitive boolean rather than Boolean, so it cannot be null and defaults to false.
     * Gson reads the field directly, so the key stays istablet even though the accessors are named
     * isTablet and setTablet.
     */
    @SerializedName("istablet")
    private boolean isTablet;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("what")
    private String what;
    @SerializedName("wifiname")
    private String wifiName;

    /**
     * Getters return the stored reference unchanged and apply no default, so a field that was
     * never set reads back as null.
     */
    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidId2() {
        return androidId2;
    }

    public String getAndroidUuid() {
        return androidUuid;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getIdfv() {
        return idfv;
    }

    public String getImei() {
        return imei;
    }

    public String getInIp() {
        return inIp;
    }

    public String getJhChannel() {
        return jhChannel;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork() {
        return network;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOp() {
        return op;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public boolean isTablet() {
        return isTablet;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWhat() {
        return what;
    }

    public String getWifiName() {
        return wifiName;
    }

    /**
     * Every setter here follows the same pattern: assign the field and return this so calls chain.
     * Passing null simply clears the field.
     */
    public SyActiveReq setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public SyActiveReq setAndroidId2(String androidId2) {
        this.androidId2 = androidId2;
        return this;
    }

    public SyActiveReq setAndroidUuid(String androidUuid) {
        this.androidUuid = androidUuid;
        return this;
    }

    public SyActiveReq setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SyActiveReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyActiveReq setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public SyActiveReq setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public SyActiveReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyActiveReq setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public SyActiveReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public SyActiveReq setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public SyActiveReq setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public SyActiveReq setInIp(String inIp) {
        this.inIp = inIp;
        return this;
    }

    public SyActiveReq setJhChannel(String jhChannel) {
        this.jhChannel = jhChannel;
        return this;
    }

    public SyActiveReq setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public SyActiveReq setNetwork(String network) {
        this.network = network;
        return this;
    }

    public SyActiveReq setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public SyActiveReq setOp(String op) {
        this.op = op;
        return this;
    }

    public SyActiveReq setOs(String os) {
        this.os = os;
        return this;
    }

    public SyActiveReq setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    /**
     * Writes the isTablet field from the parameter named tablet. Unlike the String setters it
     * cannot clear the value; it can only switch it between true and false.
     */
    public SyActiveReq setTablet(boolean tablet) {
        isTablet = tablet;
        return this;
    }

    public SyActiveReq setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public SyActiveReq setWhat(String what) {
        this.what = what;
        return this;
    }

    public SyActiveReq setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }
}
