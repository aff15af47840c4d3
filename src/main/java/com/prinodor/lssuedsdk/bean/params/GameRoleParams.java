/*
 * Gathers one role report's fields through setters and flattens them with toMap into a string map
 * keyed by snake_case names. Fields hold values exactly as given, and nothing checks ranges or
 * required values. Numbers become text only inside toMap. Set every field first and call toMap
 * last, because the map is a snapshot that later setter calls do not change.
 */
package com.prinodor.lssuedsdk.bean.params;

import java.util.HashMap;

public class GameRoleParams {
    /**
     * Stored as given and sent under report_type. Nothing here limits it to a set of codes, and it
     * reads 0 until set.
     */
    private int reportType;

    private String roleId;
    private String roleName;
    private String roleLevel;

    /**
     * Times are plain longs copied as is; this class fixes no unit or epoch.
     */
    private long roleCreateTime;
    private long roleUpLevelTime;

    private String roleVipLevel;

    /**
     * A float, so toMap renders it with String.valueOf: for example, 12.5f becomes "12.5" and 100f
     * becomes "100.0".
     */
    private float roleBalance;

    /**
     * power, extraInfo and login_time are kept and readable, but toMap does not put them in the
     * map; only battle_power is sent, under the key battle_power.
     */
    private String power;
    private String battle_power;
    private String serverName;
    private String serverId;
    private String extraInfo;
    private String roleUnionName;
    private String professionId;
    private String professionName;
    private String login_time; // 登陆时间
    private String serverCreatedTime; // 开服时间
    private String turnLevel;

    /**
     * An int that toMap writes as decimal text, so an unset value is sent as "0".
     */
    private int total_recharge;

    public String getBattle_power() {
        return battle_power;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getPower() {
        return power;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public int getReportType() {
        return reportType;
    }

    public float getRoleBalance() {
        return roleBalance;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleUnionName() {
        return roleUnionName;
    }

    public long getRoleUpLevelTime() {
        return roleUpLevelTime;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public String getServerCreatedTime() {
        return serverCreatedTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getTotal_recharge() {
        return total_recharge;
    }

    public String getTurnLevel() {
        return turnLevel;
    }

    public void setBattle_power(String battle_power) {
        this.battle_power = battle_power;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * Unlike the other setters, this one and setProfessionName return this, so only these two can
     * be chained.
     */
    public GameRoleParams setProfessionId(String professionId) {
        this.professionId = professionId;
        return this;
    }

    public GameRoleParams setProfessionName(String professionName) {
        this.professionName = professionName;
        return this;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setRoleBalance(float roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleUnionName(String roleUnionName) {
        this.roleUnionName = roleUnionName;
    }

    public void setRoleUpLevelTime(long roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setServerCreatedTime(String serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTotal_recharge(int total_recharge) {
        this.total_recharge = total_recharge;
    }

    public void setTurnLevel(String turnLevel) {
        this.turnLevel = turnLevel;
    }

    /**
     * Builds a new HashMap on each call, so callers may change it freely. String fields go in as
     * they are, and a null one becomes a null value under its key. Each numeric field is converted
     * with String.valueOf and is never null.
     */
    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("report_type", String.valueOf(getReportType()));
        map.put("role_id", getRoleId());
        map.put("role_name", getRoleName());
        // Times are longs, so an unset time is sent as "0" rather than left out.
        map.put("role_create_time", String.valueOf(getRoleCreateTime()));
        map.put("role_up_level_time", String.valueOf(getRoleUpLevelTime()));
        map.put("server_id", getServerId());
        map.put("server_name", getServerName());
        map.put("level", getRoleLevel());
        // balance and money both come from roleBalance, so the two keys always carry the same
        // text.
        map.put("balance", String.valueOf(getRoleBalance()));
        map.put("money", String.valueOf(getRoleBalance()));
        map.put("guild", getRoleUnionName());
        map.put("vip_level", getRoleVipLevel());
        map.put("total_recharge", String.valueOf(getTotal_recharge()));
        map.put("battle_power", getBattle_power());
        // These two lines read the fields directly rather than through getters. This key also
        // starts with a capital S, unlike the other keys.
        map.put("Server_created_at", serverCreatedTime);
        map.put("turn_level", turnLevel);
        map.put("profession_Id", getProfessionId());
        map.put("profession_name", getProfessionName());
        return map;
    }
}
