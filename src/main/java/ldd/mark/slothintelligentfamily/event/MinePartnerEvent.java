/*
 * Holds nothing but a request code, which tells subscribers to reload the gateway's user list.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 刷新网关用户列表
 */
public class MinePartnerEvent {
    private int requestCode;

    public MinePartnerEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
