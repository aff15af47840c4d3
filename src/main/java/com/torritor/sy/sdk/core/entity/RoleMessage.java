/*
 * Describes the game role the game reports with a Report event: identity, server, progress levels,
 * profession, money and recharge totals, battle power and the server's creation time. It is a
 * mutable bean filled through chained setters, and every field stays null until it is set. No
 * setter checks its input, so missing or inconsistent values reach whatever reads the object.
 */
package com.torritor.sy.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The game role as the game reports it; setters chain.
 */
public class RoleMessage {

    /**
     * Boxed Integer, unlike the String userId of RequestParams; null means the game did not supply
     * one.
     */
    private Integer userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * level, vipLevel and turnLevel are boxed, so an unreported level stays null and is not
     * confused with level 0.
     */
    private Integer level;
    private Integer vipLevel;
    private Integer turnLevel;
    private String guild;
    private String professionId;
    private String professionName;
    /**
     * BigDecimal keeps money and totalRecharge exact, e.g. 0.1 + 0.2 stays 0.3 rather than the
     * 0.30000000000000004 a double would give.
     */
    private BigDecimal money;
    private BigDecimal totalRecharge;
    /**
     * A Long leaves room for battle power values above Integer.MAX_VALUE (2147483647).
     */
    private Long battlePower;
    /**
     * The setter stores the Date reference as given, so a caller that later mutates that Date also
     * changes the value held here.
     */
    private Date serverCreatedTime;
    private String accessToken;

    public Integer getUserId() {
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

    public Integer getLevel() {
        return level;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }

    public String getGuild() {
        return guild;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    public Date getServerCreatedTime() {
        return serverCreatedTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Every setter assigns its argument as is, null included, and returns this, so a role can be
     * built in one expression, e.g. new RoleMessage().setRoleId("r1").setLevel(30).setMoney(new
     * BigDecimal("9.99")).
     */
    public RoleMessage setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public RoleMessage setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RoleMessage setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RoleMessage setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RoleMessage setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public RoleMessage setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public RoleMessage setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public RoleMessage setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }

    public RoleMessage setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public RoleMessage setProfessionId(String professionId) {
        this.professionId = professionId;
        return this;
    }

    public RoleMessage setProfessionName(String professionName) {
        this.professionName = professionName;
        return this;
    }

    public RoleMessage setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    /**
     * Stored without conversion; the Date's own toString format is what later appears in toString
     * output.
     */
    public RoleMessage setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
        return this;
    }

    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; strings are wrapped in single quotes, so an
        // unset roleId prints as roleId='null', while numbers, money and dates print bare.
        return "RoleMessage{" +
                "userId=" + userId +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", level=" + level +
                ", vipLevel=" + vipLevel +
                ", turnLevel=" + turnLevel +
                ", guild='" + guild + '\'' +
                ", professionId='" + professionId + '\'' +
                ", professionName='" + professionName + '\'' +
                ", money=" + money +
                ", totalRecharge=" + totalRecharge +
                ", battlePower=" + battlePower +
                ", serverCreatedTime=" + serverCreatedTime +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
