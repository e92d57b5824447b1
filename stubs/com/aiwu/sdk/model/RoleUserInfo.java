// Stand-in for the Aiwu channel SDK (served by no registry): the role sent with an order.
package com.aiwu.sdk.model;

public class RoleUserInfo {
    public String roleId, roleLevel, roleName, serverId, serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
