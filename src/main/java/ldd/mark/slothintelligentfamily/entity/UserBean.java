/*
 * Adds two string flags to the fields inherited from Users. Both start null until set, and nothing
 * here checks their values.
 */
package ldd.mark.slothintelligentfamily.entity;

import ldd.mark.slothintelligentfamily.api.model.Users;

/**
 * 网关用户(伙伴)：用户信息，是否管理员 admin 和是否在线 online ("1" 是，"2" 否)
 */
public class UserBean extends Users {
    private String admin;
    private String online;

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
