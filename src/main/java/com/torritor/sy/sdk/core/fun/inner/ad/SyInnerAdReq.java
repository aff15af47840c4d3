/*
 * Request body for the ad start call, built by InnerAdModuleImpl.loadInnerAd and turned into JSON
 * with Gson. SerializedName fixes each JSON key independently of the Java field name, so renaming
 * a field leaves the JSON unchanged, while changing a key changes what the server receives.
 * Setters return this for chaining.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is an object type, so an unset field stays null rather than 0.
 */
public class SyInnerAdReq {
    //用户id
    @SerializedName("user_id")
    private String userId ;

    /**
     * Filled from RequestParams.getServerId, so this key carries the server id.
     */
    @SerializedName("server_num")
    private String serverNum;

    // sdk标识
    @SerializedName("type")
    private Integer type ;

    //广告位id
    @SerializedName("location_id")
    private String locationId ;

    //角色id
    @SerializedName("role_id")
    private String roleId;

    //角色名称
    @SerializedName("role_name")
    private String roleName ;

    //区服名称
    @SerializedName("server_name")
    private String serverName ;

    //app_key
    @SerializedName("appkey")
    private String appKey ;

    //渠道Id
    @SerializedName("channel_id")
    private String channelId ;

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerNum() {
        return serverNum;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The JSON key for this value is appkey, with no underscore, unlike the other multi-word keys.
     */
    public SyInnerAdReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyInnerAdReq setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public SyInnerAdReq setLocationId(String locationId) {
        this.locationId = locationId;
        return this;
    }

    public SyInnerAdReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyInnerAdReq setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyInnerAdReq setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SyInnerAdReq setServerNum(String serverNum) {
        this.serverNum = serverNum;
        return this;
    }

    /**
     * Set from the plugin's sdkTypeId in loadInnerAd.
     */
    public SyInnerAdReq setType(Integer type) {
        this.type = type;
        return this;
    }

    public SyInnerAdReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
