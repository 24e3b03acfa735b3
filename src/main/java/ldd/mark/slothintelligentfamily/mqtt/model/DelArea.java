/*
 * Request body naming by aid the area to delete; it is 0 if never set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 删除区域
 */
public class DelArea {
    private int aid;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }
}
