/*
 * Plain holder for a request code and a string value. Both are set in the constructor and can be
 * replaced through setters, and neither is checked.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 情景控制成功：position 为情景id的文本
 */
public class ControlSceneEvent {
    private int requestCode;
    private String position;

    public ControlSceneEvent(int requestCode, String position) {
        this.requestCode = requestCode;
        this.position = position;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
