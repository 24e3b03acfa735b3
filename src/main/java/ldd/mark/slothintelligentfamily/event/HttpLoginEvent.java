/*
 * Carries only a request code, so subscribers tell this signal apart from others by its type and
 * its code.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 用户http登录成功
 */
public class HttpLoginEvent {
    private int requestCode;

    public HttpLoginEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
