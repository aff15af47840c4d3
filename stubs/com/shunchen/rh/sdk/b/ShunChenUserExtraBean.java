// Stand-in for the ShunChen channel SDK (sign-in and billing stand-in): not the channel's code.
package com.shunchen.rh.sdk.b;

public class ShunChenUserExtraBean {
    private int dataType;
    private String mroleCTime;
    private String roleLevelMTime;
    private String suid;
    private String username;
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private int moneyNum;
    private String roleGameName;
    private int others;
    private String gameName;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMroleCTime(String mroleCTime) {
        this.mroleCTime = mroleCTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public void setOthers(int others) {
        this.others = others;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * The data as it stands now: the game keeps changing its one bean.
     */
    public ShunChenUserExtraBean copy() {
        ShunChenUserExtraBean copy = new ShunChenUserExtraBean();
        copy.dataType = dataType;
        copy.mroleCTime = mroleCTime;
        copy.roleLevelMTime = roleLevelMTime;
        copy.suid = suid;
        copy.username = username;
        copy.serverID = serverID;
        copy.serverName = serverName;
        copy.roleID = roleID;
        copy.roleName = roleName;
        copy.roleLevel = roleLevel;
        copy.moneyNum = moneyNum;
        copy.roleGameName = roleGameName;
        copy.others = others;
        copy.gameName = gameName;
        return copy;
    }

    /**
     * This is the bean's only getter, so the data type is the only field of a kept copy that can
     * be read back.
     */
    public int getDataType() {
        return dataType;
    }
}
