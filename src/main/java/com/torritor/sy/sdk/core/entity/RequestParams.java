/*
 * Carries the user, role, server, ad slot and reward of one rewarded-ad request; it is built with
 * chained setters and passed to showStimulateAd.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * Parameters of a rewarded ad request; setters chain.
 */
public class RequestParams {

    /**
     * Held as a String here, whereas RoleMessage keeps its userId as an Integer, so converting
     * between the two needs a parse.
     */
    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String adCodeId;
    private String rewardName;
    /**
     * Boxed, so an amount that was never set stays null instead of defaulting to 0.
     */
    private Integer rewardAmount;

    public String getUserId() {
        return userId;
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

    public String getAdCodeId() {
        return adCodeId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    /**
     * Each setter stores its value unchecked, null included, and returns this so calls chain, e.g.
     * new RequestParams().setUserId("u").setAdCodeId("a").setRewardAmount(10).
     */
    public RequestParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RequestParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RequestParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RequestParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RequestParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public RequestParams setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
        return this;
    }

    public RequestParams setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    public RequestParams setRewardAmount(Integer rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field for logs; unset strings appear as 'null' inside quotes, while an
        // unset reward amount prints as a bare null.
        return "RequestParams{" +
                "userId='" + userId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", adCodeId='" + adCodeId + '\'' +
                ", rewardName='" + rewardName + '\'' +
                ", rewardAmount=" + rewardAmount +
                '}';
    }
}
