/*
 * Holds the request for the list of usable vouchers: access token, app key, a version string and
 * the user id. Gson writes each field under its annotated key, and chained setters fill them in.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Description:可用代金券列表
 */
public class SyVoucherShowListReq {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("appkey")
    private String appKey;
    /**
     * The field sdkVersion is sent under the key game_version; renaming the field changes nothing
     * on the wire, but changing the annotation does.
     */
    @SerializedName("game_version")
    private String sdkVersion;
    @SerializedName("user_id")
    private Integer userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyVoucherShowListReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyVoucherShowListReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyVoucherShowListReq setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public SyVoucherShowListReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
