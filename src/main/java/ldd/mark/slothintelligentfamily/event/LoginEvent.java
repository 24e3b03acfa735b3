/*
 * Holds nothing but a request code, which subscribers check to tell this login signal apart from
 * others.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 用户登录(保存了账号密码)
 */
public class LoginEvent {
    private int requestCode;

    public LoginEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
