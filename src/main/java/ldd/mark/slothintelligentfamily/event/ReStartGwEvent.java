/*
 * Bundles a request code with a Login.SnsBean into one event object; the constructor sets both,
 * and the setters let a holder replace either afterwards.
 */
package ldd.mark.slothintelligentfamily.event;

import ldd.mark.slothintelligentfamily.api.model.Login;

/**
 * 通知重新去连接网关
 */

public class ReStartGwEvent {
    private int requestCode;
    private Login.SnsBean snsBean;

    /**
     * Keeps the given SnsBean reference as it is; null is accepted.
     */
    public ReStartGwEvent(int requestCode, Login.SnsBean snsBean) {
        this.requestCode = requestCode;
        this.snsBean = snsBean;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Login.SnsBean getSnsBean() {
        return snsBean;
    }

    public void setSnsBean(Login.SnsBean snsBean) {
        this.snsBean = snsBean;
    }
}
