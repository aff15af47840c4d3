/*
 * Bundles the parameters of one ad-reward request: an ad slot id, the CP trade serial, the reward
 * amount and name, and the role, server and user it belongs to. All fields start null,
 * rewardAmount included, since it is a boxed Integer. Each setter returns this, so the object can
 * be built in one chain, and the getters read the fields back unchanged.
 */
package com.torritor.fx.sdk.core.entity;

public class RequestParams {
    /**
     * 广告位ID
     */
    private String adCodeId;
    /**
     * CP 流水号
     */
    private String cpTradeSn;
    /**
     * CP方奖励内容金额
     */
    private Integer rewardAmount;
    /**
     * CP方奖励内容名称
     */
    private String rewardName;
    /**
     * 角色ID
     */
    private String roleId;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 区服ID
     */
    private String serverId;
    /**
     * 区服名称
     */
    private String serverName;
    /**
     * 玩家ID
     */
    private String userId;

    public String getAdCodeId() {
        return adCodeId;
    }

    public String getCpTradeSn() {
        return cpTradeSn;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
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

    public String getUserId() {
        return userId;
    }

    /**
     * Setters run no checks and overwrite any earlier value. An empty string or null is stored as
     * given.
     */
    public RequestParams setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
        return this;
    }

    public RequestParams setCpTradeSn(String cpTradeSn) {
        this.cpTradeSn = cpTradeSn;
        return this;
    }

    public RequestParams setRewardAmount(Integer rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    public RequestParams setRewardName(String rewardName) {
        this.rewardName = rewardName;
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

    public RequestParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
