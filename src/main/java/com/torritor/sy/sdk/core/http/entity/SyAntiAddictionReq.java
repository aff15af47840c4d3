/*
 * Carries the account, role and server fields of one request, mapped to JSON keys by
 * @SerializedName. It is filled by chaining setters, each of which stores one value and returns
 * this, and it is read back through plain getters. Nothing is validated, so unset fields stay
 * null.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyAntiAddictionReq {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("extra_data")
    private String extraData;
    /**
     * is_guest is sent as a String, not a boolean, so whatever text the caller sets is passed
     * through unchanged. The class places no limit on its values.
     */
    @SerializedName("is_guest")
    private String isGuest;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    /**
     * serverId and serverName, like roleId and roleName, are independent fields, so setting one of
     * a pair leaves the other as it was.
     */
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    /**
     * The only non-String field is a boxed Integer, so it may be null, and unboxing a null userId
     * into an int throws NullPointerException.
     */
    @SerializedName("user_id")
    private Integer userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getIsGuest() {
        return isGuest;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyAntiAddictionReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyAntiAddictionReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyAntiAddictionReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyAntiAddictionReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public SyAntiAddictionReq setIsGuest(String isGuest) {
        this.isGuest = isGuest;
        return this;
    }

    public SyAntiAddictionReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyAntiAddictionReq setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyAntiAddictionReq setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public SyAntiAddictionReq setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SyAntiAddictionReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
