/*
 * Carries the list of user name strings that a gateway reports as online.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

import java.util.List;

/**
 * 网关在线用户
 */
public class OnlineUser {
    private List<String> users;

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }
}
