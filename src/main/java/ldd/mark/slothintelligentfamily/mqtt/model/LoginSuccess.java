/*
 * Holds one flag telling whether login succeeded; it is false if never set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 网关登录结果
 */
public class LoginSuccess {
    private boolean loginSuccess;

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }
}
