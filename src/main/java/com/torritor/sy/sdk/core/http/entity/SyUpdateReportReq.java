/*
 * Gathers the fields of an update report: access token and app key, device ids, time and type,
 * game version and network, the role's id, name, level and guild, the VIP level, the server, the
 * user id and a money amount. Gson writes each field under the key in its annotation, and each
 * setter returns this, so the whole report can be built in one chain. Every field is a boxed or
 * reference type, so any field the caller skips stays null.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class SyUpdateReportReq {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * deviceIdSecond is sent under its own key next to device_id, and the class does not check
     * that either one is set.
     */
    @SerializedName("device_id_second")
    private String deviceIdSecond;
    /**
     * deviceTime is a Long, so a value above 2147483647 fits without overflow; the class does not
     * fix its unit.
     */
    @SerializedName("device_time")
    private Long deviceTime;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("extra_data")
    private String extraData;
    @SerializedName("game_version")
    private String gameVersion;
    @SerializedName("guild")
    private String guild;
    /**
     * money is a BigDecimal, which Gson writes from its string form, so the scale is kept: 6.00
     * goes out as 6.00, not 6.
     */
    @SerializedName("money")
    private BigDecimal money;
    /**
     * network is a free string; the class imposes no fixed set of values.
     */
    @SerializedName("network")
    private String network;
    @SerializedName("role_id")
    private String roleId;
    /**
     * roleLevel and vipLevel are Integer values sent as JSON numbers, while roleId and serverId
     * are Strings sent as JSON strings, so a level of 10 goes out as 10 but an id of 10 as "10".
     */
    @SerializedName("role_level")
    private Integer roleLevel;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    /**
     * userId is an Integer here, so it is sent as a number.
     */
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("vip_level")
    private Integer vipLevel;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIdSecond() {
        return deviceIdSecond;
    }

    public Long getDeviceTime() {
        return deviceTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getGuild() {
        return guild;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getNetwork() {
        return network;
    }

    public String getRoleId() {
        return roleId;
    }

    public Integer getRoleLevel() {
        return roleLevel;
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

    public Integer getVipLevel() {
        return vipLevel;
    }

    public SyUpdateReportReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyUpdateReportReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyUpdateReportReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyUpdateReportReq setDeviceIdSecond(String deviceIdSecond) {
        this.deviceIdSecond = deviceIdSecond;
        return this;
    }

    public SyUpdateReportReq setDeviceTime(Long deviceTime) {
        this.deviceTime = deviceTime;
        return this;
    }

    public SyUpdateReportReq setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public SyUpdateReportReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public SyUpdateReportReq setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public SyUpdateReportReq setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    /**
     * The value is stored as given; no rounding or scale change happens before serialization.
     */
    public SyUpdateReportReq setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public SyUpdateReportReq setNetwork(String network) {
        this.network = network;
        return this;
    }

    public SyUpdateReportReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyUpdateReportReq setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public SyUpdateReportReq setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyUpdateReportReq setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public SyUpdateReportReq setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SyUpdateReportReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyUpdateReportReq setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }
}
