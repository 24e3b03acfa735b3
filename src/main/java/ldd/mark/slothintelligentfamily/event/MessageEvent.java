/*
 * Has only a request code; subscribers use the type and the code to react once a deletion is done.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 消息删除成功
 */
public class MessageEvent {
    private int requestCode;

    public MessageEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
