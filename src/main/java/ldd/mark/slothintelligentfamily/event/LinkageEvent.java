/*
 * Holds a request code and the index of the page being switched to.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 联动页切换：当前页位置
 */
public class LinkageEvent {
    private int requestCode;
    /**
     * A primitive int, so an event always holds a position, and a setter never called leaves it at
     * 0.
     */
    private int position;

    public LinkageEvent(int requestCode, int position) {
        this.requestCode = requestCode;
        this.position = position;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
