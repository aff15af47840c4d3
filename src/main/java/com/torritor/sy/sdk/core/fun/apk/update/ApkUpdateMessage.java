/*
 * Gson data object that carries the host app's version and SDK identity to the web page.
 * ApkUpdateModule.getApkUpdateMessage fills it. Each field is written under the JSON key named in
 * its annotation, and the setters return the instance so calls can be chained.
 */
package com.torritor.sy.sdk.core.fun.apk.update;

import com.google.gson.annotations.SerializedName;

public class ApkUpdateMessage {

    /**
     * Held as a String; the producer converts the numeric version code with String.valueOf.
     */
    @SerializedName("ApkVersionCode")
    private String apkVersionCode;
    @SerializedName("ApkVersionName")
    private String apkVersionName;
    @SerializedName("AppKey")
    private String appKey;
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("SDKVersion")
    private String sdkVersion;

    public String getApkVersionCode() {
        return apkVersionCode;
    }

    public String getApkVersionName() {
        return apkVersionName;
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

    public ApkUpdateMessage setApkVersionCode(String apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public ApkUpdateMessage setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public ApkUpdateMessage setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public ApkUpdateMessage setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public ApkUpdateMessage setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }
}
