/*
 * Stand-in for the channel SDK com.pgame.sdkall (see QYManager): the role data of the game.
 */
package com.pgame.sdkall.entity;

public class RoleInfos {

    private int infoType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String createRoleTime;
    private String partyName;
    private String balance;
    private String vip;
    private String roleUpLevelTime;

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleUpLevelTime(String roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    @Override
    public String toString() {
        return "RoleInfos{infoType=" + infoType + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", createRoleTime=" + createRoleTime + ", roleUpLevelTime=" + roleUpLevelTime
                + ", partyName=" + partyName + ", balance=" + balance + ", vip=" + vip + "}";
    }
}
