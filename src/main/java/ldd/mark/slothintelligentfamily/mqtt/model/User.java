/*
 * Holds the user name and password used to log in to a gateway, as two plain string fields.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 网关登录用户
 */
public class User {
    private String user;
    private String pwd;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
