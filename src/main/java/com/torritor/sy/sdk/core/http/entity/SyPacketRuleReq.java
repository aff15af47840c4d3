/*
 * Holds the request parameters for fetching red packet rules. Gson maps each field to the
 * snake_case key in its annotation, and each setter returns the same object, so calls can be
 * chained before the object is serialized.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Description:获取红包规则请求参数
 */
public class SyPacketRuleReq {
    @SerializedName("access_token")
    private  String accessToken;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("sign")
    private String sign;
    /**
     * userId is a boxed Integer, so it is written as a JSON number and stays null until setUserId
     * is called.
     */
    @SerializedName("user_id")
    private  Integer userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSign() {
        return sign;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyPacketRuleReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyPacketRuleReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyPacketRuleReq setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public SyPacketRuleReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
