/*
 * Carries the fields of one request, keyed for JSON by @SerializedName and built through setters
 * that each assign one field and return the same object so they chain. level and userId are boxed
 * Integer, so leaving them unset gives null rather than 0, and the five String fields are likewise
 * null until set.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 请求数据
 */
public class SyActivityShowReq {

    @SerializedName("appkey")
    private String appKey;
    @SerializedName("click_sum_id")
    private String clickSumId;
    /**
     * Integer rather than int, so null means the setter was never called, which a primitive could
     * not express. Reading it into an int without a check throws NullPointerException on unboxing.
     */
    @SerializedName("level")
    private Integer level;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("server_created_at")
    private String serverCreatedAt;
    @SerializedName("show_flash_id")
    private String showFlashId;
    @SerializedName("user_id")
    private Integer userId;

    public String getAppKey() {
        return appKey;
    }

    public String getClickSumId() {
        return clickSumId;
    }

    public Integer getLevel() {
        return level;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCreatedAt() {
        return serverCreatedAt;
    }

    public String getShowFlashId() {
        return showFlashId;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyActivityShowReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyActivityShowReq setClickSumId(String clickSumId) {
        this.clickSumId = clickSumId;
        return this;
    }

    public SyActivityShowReq setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public SyActivityShowReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyActivityShowReq setServerCreatedAt(String serverCreatedAt) {
        this.serverCreatedAt = serverCreatedAt;
        return this;
    }

    public SyActivityShowReq setShowFlashId(String showFlashId) {
        this.showFlashId = showFlashId;
        return this;
    }

    public SyActivityShowReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
