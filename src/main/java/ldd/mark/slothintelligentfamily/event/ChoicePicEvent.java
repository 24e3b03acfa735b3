/*
 * Plain holder for three ints: a request code, a position and a picture resource id. All three are
 * set in the constructor and can be changed later through setters. Nothing here checks that the
 * position or the id is valid.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 选择情景图片：位置和图片资源id
 */
public class ChoicePicEvent {
    private int requestCode;
    private int position;
    private int id;

    public ChoicePicEvent(int requestCode, int position, int id) {
        this.requestCode = requestCode;
        this.position = position;
        this.id = id;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
