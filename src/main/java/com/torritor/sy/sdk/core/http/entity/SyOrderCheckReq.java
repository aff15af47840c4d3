/*
 * Carries the fields for one order query, each mapped to a JSON key by @SerializedName, with
 * setters that assign and return this so they chain.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 查询订单请求
 */
public class SyOrderCheckReq {
    @SerializedName("access_token")
    private String accessToken;
    /**
     * The Java field appKey is sent as jh_app_id and userId is sent as uid, so these JSON keys
     * differ from the accessor names.
     */
    @SerializedName("jh_app_id")
    private String appKey;
    @SerializedName("order_sn")
    private String orderSn;
    @SerializedName("uid")
    private Integer userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyOrderCheckReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyOrderCheckReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyOrderCheckReq setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    public SyOrderCheckReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
