/*
 * Has only a request code, telling subscribers that a scene panel changed.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 情景面板修改
 */
public class SceneMEvent {
    private int requestCode;

    public SceneMEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
