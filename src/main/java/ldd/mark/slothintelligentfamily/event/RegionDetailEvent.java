/*
 * Holds a request code and the index of the chosen area in its list, which the receiver uses to
 * open that area.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 进入区域详情：区域列表位置
 */
public class RegionDetailEvent {
    private int requestCode;
    /**
     * A primitive int, so it is never null and is 0 if never set.
     */
    private int position;

    public RegionDetailEvent(int requestCode, int position) {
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
