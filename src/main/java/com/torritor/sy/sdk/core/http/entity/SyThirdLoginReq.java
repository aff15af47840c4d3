/*
 * Holds the request parameters for a third-party login: app key, channel, a unique id, a
 * third-party app id, a sign, a time and extra data as text. Gson serializes the fields under
 * their annotated keys, and the chained setters fill them before the request is sent.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyThirdLoginReq {

    @SerializedName("appkey")
    private String appKey;

    @SerializedName("channel")
    private String channel;
    /**
     * extraData is a String, so any structured data must be serialized to text before it is set.
     */
    @SerializedName("extra_data")
    private String extraData;
    /**
     * sdkId and time are primitives, so they default to 0 and are always written even if never
     * set, unlike the boxed fields in the other requests.
     */
    @SerializedName("sdk_id")
    private int sdkId;
    /**
     * Nothing here computes the sign; the object sends whatever value the caller set.
     */
    @SerializedName("sign")
    private String sign;
    @SerializedName("third_app_id")
    private String thirdAppId;
    @SerializedName("time")
    private long time;
    @SerializedName("unique_id")
    private String uniqueId;

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getSdkId() {
        return sdkId;
    }

    public String getSign() {
        return sign;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public long getTime() {
        return time;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public SyThirdLoginReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyThirdLoginReq setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public SyThirdLoginReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public SyThirdLoginReq setSdkId(int sdkId) {
        this.sdkId = sdkId;
        return this;
    }

    public SyThirdLoginReq setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public SyThirdLoginReq setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
        return this;
    }

    public SyThirdLoginReq setTime(long time) {
        this.time = time;
        return this;
    }

    public SyThirdLoginReq setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }
}
