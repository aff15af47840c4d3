/*
 * Pairs an app key with a boxed user id for one request, each mapped to a JSON key by
 * @SerializedName. Both setters return this so they chain, and either field stays null until set.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 退出游戏请求
 */
public class SyExitNoticeReq {

    @SerializedName("appkey")
    private String appKey;

    @SerializedName("user_id")
    private Integer userId;

    public String getAppKey() {
        return appKey;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyExitNoticeReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyExitNoticeReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
