/*
 * Describes a game role's current state for reporting: identity, server, level figures, currency
 * amounts and timestamps. Each is set by a chained setter and read back by a getter. Every field
 * is a reference type, so anything not set stays null rather than taking a zero default.
 */
package com.torritor.fx.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

public class RoleMessage {

    private String accessToken;
    /**
     * Long rather than Integer, so values above Integer.MAX_VALUE (2147483647) fit.
     */
    private Long battlePower;
    private String guild;
    private Integer level;
    /**
     * money and totalRecharge are BigDecimal, so amounts keep exact decimal digits. Compare them
     * with compareTo, because equals also checks scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal money;
    private String professionId;
    private String professionName;
    /**
     * roleCreateTime is a Long while serverCreatedTime is a Date, so the two times arrive in
     * different forms. The class does no conversion between them.
     */
    private Long roleCreateTime;
    private String roleId;
    private String roleName;
    /**
     * Date is mutable, and the setter and getter pass the same reference straight through.
     * Changing the returned Date therefore changes the value held here.
     */
    private Date serverCreatedTime;
    private String serverId;
    private String serverName;
    private BigDecimal totalRecharge;
    private Integer turnLevel;
    private String userId;
    private Integer vipLevel;

    public String getAccessToken() {
        return accessToken;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    public String getGuild() {
        return guild;
    }

    public Integer getLevel() {
        return level;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public Long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public Date getServerCreatedTime() {
        return serverCreatedTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    /**
     * Setters accept null and overwrite without checks, returning this for chaining.
     */
    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public RoleMessage setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public RoleMessage setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public RoleMessage setMoney(BigDecimal money) {
        this.money = money;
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

    public RoleMessage setRoleCreateTime(Long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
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

    /**
     * The caller's Date object itself is kept, so later changes the caller makes to it show up
     * here too.
     */
    public RoleMessage setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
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

    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public RoleMessage setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }

    public RoleMessage setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RoleMessage setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }
}
