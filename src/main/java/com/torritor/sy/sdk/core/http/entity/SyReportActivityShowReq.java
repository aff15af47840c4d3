/*
 * Describes a report sent when an activity is shown, with device details, an event name, free-form
 * extra data and the user id. Gson writes each field under its annotated key, and every setter
 * returns this, so a request can be built in one chained expression.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyReportActivityShowReq {

    @SerializedName("appkey")
    private String appKey;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_name")
    private String deviceName;
    /**
     * event and extraData are plain strings and the class adds no format, so the caller must turn
     * any structured extra data into text first.
     */
    @SerializedName("event")
    private String event;
    @SerializedName("extra_data")
    private String extraData;
    @SerializedName("os")
    private String os;
    @SerializedName("system_version")
    private String systemVersion;
    /**
     * Unlike the Integer user ids in the sibling requests, userId here is a String, so an id of
     * 123 is sent as "123".
     */
    @SerializedName("user_id")
    private String userId;

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEvent() {
        return event;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getOs() {
        return os;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUserId() {
        return userId;
    }

    public SyReportActivityShowReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyReportActivityShowReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyReportActivityShowReq setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public SyReportActivityShowReq setEvent(String event) {
        this.event = event;
        return this;
    }

    public SyReportActivityShowReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public SyReportActivityShowReq setOs(String os) {
        this.os = os;
        return this;
    }

    public SyReportActivityShowReq setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        return this;
    }

    public SyReportActivityShowReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
