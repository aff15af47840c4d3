/*
 * Holds the fields of a config request, each tied to a JSON key by @SerializedName and set through
 * chaining setters. The sign field is only stored here; nothing in this class computes it from the
 * other fields, so the caller must supply it.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 请求体
 */
public class SyClientUrlConfigReq {

    /**
     * 游戏id
     */
    @SerializedName("jh_app_id")
    private String appKey;
    /**
     * 是否原生SDK ;1：原生SDK，2：H5 SDK
     */
    @SerializedName("is_native")
    private Integer isNative;
    /**
     * sdk版本号
     */
    @SerializedName("sdk_version")
    private String sdkVersion;
    /**
     * 接口签名串
     */
    @SerializedName("sign")
    private String sign;
    /**
     * unix时间戳
     */
    @SerializedName("time_stamp")
    private Long timeStamp;

    /**
     * Returns the value sent under the key jh_app_id, not under appkey as in several other
     * requests here.
     */
    public String getAppKey() {
        return appKey;
    }

    public Integer getIsNative() {
        return isNative;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSign() {
        return sign;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public SyClientUrlConfigReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyClientUrlConfigReq setIsNative(Integer isNative) {
        this.isNative = isNative;
        return this;
    }

    public SyClientUrlConfigReq setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public SyClientUrlConfigReq setSign(String sign) {
        this.sign = sign;
        return this;
    }

    /**
     * The type is a boxed Long, so it may be null. Nothing here fills in the current time, so the
     * caller supplies it.
     */
    public SyClientUrlConfigReq setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }
}
