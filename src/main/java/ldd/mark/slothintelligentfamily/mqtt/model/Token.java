/*
 * Holds, in a single field, the token string returned by a gateway login.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 网关登录返回的token
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
