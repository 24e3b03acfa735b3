/*
 * Has only a request code, so subscribers react to this type and check the code to confirm it is
 * theirs.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 用户注册成功
 */
public class RegisterEvent {
    private int requestCode;

    public RegisterEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
