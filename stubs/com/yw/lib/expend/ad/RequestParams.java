// Stand-in for the legacy YW Union SDK API (a type games were written against): not its code.
package com.yw.lib.expend.ad;

/**
 * What a game gives for a rewarded ad.
 */
public class RequestParams {

    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String adCodeId;

    public String getUserId() {
        return userId;
    }

    public RequestParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public RequestParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RequestParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RequestParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RequestParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public RequestParams setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
        return this;
    }
}
