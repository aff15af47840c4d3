/*
 * Holds a role and its server under the JSON keys role_id, role_name, role_level, server_id and
 * server_name. Every setter returns this, so a role can be built in one chain, e.g. new
 * SyWebRoleEntity().setRoleId("1").setServerId("s1"). Unset fields stay null.
 */
package com.torritor.sy.sdk.core.web.third;

import com.google.gson.annotations.SerializedName;

/**
 * The game role sent to a page (CallApi.sendRoleMessage, JS transferRoleInfo).
 */
public class SyWebRoleEntity {
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    /**
     * Held as text, so a numeric level must be converted by the caller and goes out as a JSON
     * string, e.g. "12" rather than 12.
     */
    @SerializedName("role_level")
    private String roleLevel;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;

    public String getRoleId() {
        return roleId;
    }

    public SyWebRoleEntity setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public SyWebRoleEntity setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public SyWebRoleEntity setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public SyWebRoleEntity setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public SyWebRoleEntity setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }
}
