/*
 * Role profile with identity, server, level and progress numbers. Several getters substitute
 * defaults when KPStrUtil.emptyStr flags the stored string: "" for the role id, "0" for level and
 * VIP, and ids prefixed with "r_" or "s_" for missing names. Setters store values unchanged, and
 * toString prints the raw fields, so it can show null where a getter would return a default.
 */
package com.kp.base.sdk.model;

import com.kp.base.sdk.utils.KPStrUtil;

import java.io.Serializable;

/**
 * 角色信息
 */

public class KPCombineRoleModel implements Serializable {


    /**
     * 角色id
     */
    private String roleId;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色等级
     */
    private String roleLevel;
    /**
     * 服务器id
     */
    private String serverId;
    /**
     * 服务器名
     */
    private String serverName;
    /**
     * vip
     */
    private String vipLevel;

    /**
     * 角色职业
     */
    private String roleType;
    /**
     * 游戏币
     */
    private long gameMoney;
    /**
     * 战力
     */
    private long powerNum;
    /**
     * 工会
     */
    private String partyName;
    /**
     * 创建时间
     */
    private long createTms;


    public String getRoleId() {
        if (KPStrUtil.emptyStr( roleId)) {
            return "";
        }
        return roleId;
    }

    public String getRoleName() {
        if (KPStrUtil.emptyStr( roleName)) {
            // The fallback is built from the raw roleId field, not getRoleId(): roleId "1001" with
            // no name gives "r_1001", and a null roleId gives "r_null".
            return "r_" + roleId;
        }
        return roleName;
    }

    public String getRoleLevel() {
        if (KPStrUtil.emptyStr( roleLevel)) {
            return "0";
        }
        return roleLevel;
    }

    public String getServerId() {
        // Unlike the other identity getters, serverId is returned as stored, with no fallback.
        return serverId;
    }

    public String getServerName() {
        if (KPStrUtil.emptyStr( serverName)) {
            // This follows the same pattern as getRoleName: serverId "7" with no name gives "s_7",
            // and it uses the raw serverId even when that is null.
            return "s_" + serverId;
        }
        return serverName;
    }

    public String getVipLevel() {
        if (KPStrUtil.emptyStr(vipLevel)) {
            return "0";
        }
        return vipLevel;
    }

    public String getRoleType() {
        return roleType;
    }

    public long getGameMoney() {
        return gameMoney;
    }

    public String getPartyName() {
        return partyName;
    }

    public long getCreateTms() {
        return createTms;
    }

    public long getPowerNum() {
        return powerNum;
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

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setGameMoney(long gameMoney) {
        this.gameMoney = gameMoney;
    }

    public void setPowerNum(long powerNum) {this.powerNum = powerNum;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /**
     * The parameter is an int widened into the long field, so only values in int range can be
     * stored through this setter.
     */
    public void setCreateTms(int createTms) {
        this.createTms = createTms;
    }

    @Override
    public String toString() {
        // The label reads "KPRoleModel". Fields print raw, and the numeric gameMoney and powerNum
        // are quoted as if they were strings.
        final StringBuilder sb = new StringBuilder("KPRoleModel{");
        sb.append("roleId='").append(roleId).append('\'');
        sb.append(", roleName='").append(roleName).append('\'');
        sb.append(", roleLevel='").append(roleLevel).append('\'');
        sb.append(", serverId='").append(serverId).append('\'');
        sb.append(", serverName='").append(serverName).append('\'');
        sb.append(", vipLevel='").append(vipLevel).append('\'');
        sb.append(", roleType='").append(roleType).append('\'');
        sb.append(", gameMoney='").append(gameMoney).append('\'');
        sb.append(", powerNum='").append(powerNum).append('\'');
        sb.append(", partyName='").append(partyName).append('\'');
        sb.append(", createTms=").append(createTms);
        sb.append('}');
        return sb.toString();
    }
}
