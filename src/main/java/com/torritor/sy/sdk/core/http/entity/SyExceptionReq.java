/*
 * Collects the details of one error report, each sent under the JSON key given by @SerializedName:
 * the message and trace text, several version strings, and device, network and OS fields. Every
 * field is a String, so unset ones stay null, and the setters assign and return this so a report
 * can be filled in one chained expression. The class neither trims nor limits trace, so its whole
 * text is sent as given.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 请求数据
 */
public class SyExceptionReq {

    @SerializedName("appkey")
    private String appKey;
    /**
     * Uses the key device_type, whereas SyActiveReq sends devicetype, so the two requests do not
     * share this key name.
     */
    @SerializedName("device_type")
    private String deviceType;
    /**
     * game_version, maven_version and sdk_version are three separate keys. Each must be set on its
     * own, because none is derived from another.
     */
    @SerializedName("game_version")
    private String gameVersion;
    @SerializedName("maven_version")
    private String mavenVersion;
    @SerializedName("msg")
    private String msg;
    @SerializedName("network")
    private String network;
    @SerializedName("op")
    private String op;
    @SerializedName("os")
    private String os;
    @SerializedName("osversion")
    private String osVersion;
    @SerializedName("sdk_version")
    private String sdkVersion;
    @SerializedName("trace")
    private String trace;

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getMavenVersion() {
        return mavenVersion;
    }

    public String getMsg() {
        return msg;
    }

    public String getNetwork() {
        return network;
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

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getTrace() {
        return trace;
    }

    public SyExceptionReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyExceptionReq setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public SyExceptionReq setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public SyExceptionReq setMavenVersion(String mavenVersion) {
        this.mavenVersion = mavenVersion;
        return this;
    }

    public SyExceptionReq setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public SyExceptionReq setNetwork(String network) {
        this.network = network;
        return this;
    }

    public SyExceptionReq setOp(String op) {
        this.op = op;
        return this;
    }

    public SyExceptionReq setOs(String os) {
        this.os = os;
        return this;
    }

    public SyExceptionReq setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public SyExceptionReq setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public SyExceptionReq setTrace(String trace) {
        this.trace = trace;
        return this;
    }
}
