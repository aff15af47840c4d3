/*
 * Carries the parameters of a request for the red packet claim threshold: the app key, the role
 * and server it applies to, a condition type and the threshold value. Gson reads and writes the
 * fields under the keys in their annotations, and the chained setters fill them in any order
 * before serialization.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Description:获取红包领取阈值请求参数
 */
public class SyRedPacketThresholdReq {

    @SerializedName("appkey")
    private String appKey;
    /**
     * conditionType is a boxed Integer, so an unset value stays null rather than 0; a Gson
     * instance that does not serialize nulls then leaves the key out.
     */
    @SerializedName("condition_type")
    private Integer conditionType;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("server_name")
    private String serverName;
    /**
     * serverNum is a String, so a server number such as 12 is sent as the JSON string "12", not as
     * a number.
     */
    @SerializedName("server_num")
    private String serverNum;
    @SerializedName("sign")
    private String sign;
    /**
     * threshold is a Long, so it can hold values beyond the int range, such as 3000000000.
     */
    @SerializedName("threshold")
    private Long threshold;
    @SerializedName("user_id")
    private Integer userId;

    public String getAppKey() {
        return appKey;
    }

    public Integer getConditionType() {
        return conditionType;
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

    public String getSign() {
        return sign;
    }

    public Long getThreshold() {
        return threshold;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyRedPacketThresholdReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyRedPacketThresholdReq setConditionType(Integer conditionType) {
        this.conditionType = conditionType;
        return this;
    }

    public SyRedPacketThresholdReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyRedPacketThresholdReq setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyRedPacketThresholdReq setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SyRedPacketThresholdReq setServerNum(String serverNum) {
        this.serverNum = serverNum;
        return this;
    }

    public SyRedPacketThresholdReq setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public SyRedPacketThresholdReq setThreshold(Long threshold) {
        this.threshold = threshold;
        return this;
    }

    public SyRedPacketThresholdReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
