/*
 * Groups an access token, an app key and a user id for one request, each mapped to a JSON key by
 * @SerializedName. The setters return this, so all three can be set in one chained expression.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 请求数据
 */
public class SyBoxGetAuthCodeReq {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("appkey")
    private String appKey;
    /**
     * This field is boxed, so it reads as null until setUserId is called.
     */
    @SerializedName("user_id")
    private Integer userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyBoxGetAuthCodeReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyBoxGetAuthCodeReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyBoxGetAuthCodeReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
