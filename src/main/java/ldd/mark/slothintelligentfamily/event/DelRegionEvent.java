/*
 * Plain holder for a request code, a list position and an area id as text. All three are set in
 * the constructor and can be replaced through setters. Nothing here checks that the position and
 * the id refer to the same entry.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 删除区域：列表位置和区域id的文本
 */
public class DelRegionEvent {
    private int requestCode;
    private int position;
    private String aid;

    public DelRegionEvent(int requestCode, int position, String aid) {
        this.requestCode = requestCode;
        this.position = position;
        this.aid = aid;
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

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
