/*
 * Carries a request code and a SafeH, plus either an Integer id or a SafeD, depending on which of
 * the three constructors is used. Whatever the chosen constructor does not take stays null, so
 * receivers must null-check getSafeDId and getSafeD. The id is an Integer rather than an int, so
 * null can stand for no id given.
 */
package ldd.mark.slothintelligentfamily.event;

import ldd.mark.slothintelligentfamily.mqtt.model.SafeD;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;

public class SecurityLinkageEvent {
    private int requestCode;
    private SafeH safeH;
    private Integer safeDId;
    private SafeD safeD;

    /**
     * Leaves both safeDId and safeD null.
     */
    public SecurityLinkageEvent(int requestCode, SafeH safeH) {
        this.requestCode = requestCode;
        this.safeH = safeH;
    }

    /**
     * Leaves safeD null.
     */
    public SecurityLinkageEvent(int requestCode,SafeH safeH,Integer safeDId) {
        this.requestCode = requestCode;
        this.safeH = safeH;
        this.safeDId = safeDId;
    }

    /**
     * Leaves safeDId null.
     */
    public SecurityLinkageEvent(int requestCode, SafeH safeH, SafeD safeD) {
        this.requestCode = requestCode;
        this.safeH = safeH;
        this.safeD = safeD;
    }

    public SafeD getSafeD() {
        return safeD;
    }

    public void setSafeD(SafeD safeD) {
        this.safeD = safeD;
    }

    public Integer getSafeDId() {
        return safeDId;
    }

    public void setSafeDId(Integer safeDId) {
        this.safeDId = safeDId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public SafeH getSafeH() {
        return safeH;
    }

    public void setSafeH(SafeH safeH) {
        this.safeH = safeH;
    }
}
