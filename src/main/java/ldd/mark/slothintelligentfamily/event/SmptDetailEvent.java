/*
 * Carries a request code with one of three payload shapes: nothing, a DoubleC, or a list of
 * devices together with a position in it. Fields that the chosen constructor does not set stay
 * null. This includes pos, which is an Integer, so unboxing getPos() on an event built another way
 * throws NullPointerException.
 */
package ldd.mark.slothintelligentfamily.event;

import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DoubleC;

public class SmptDetailEvent {
    private int requestCode;
    private List<Device> list;
    private Integer pos;
    private DoubleC doubleC;

    public SmptDetailEvent(int requestCode) {
        this.requestCode = requestCode;
    }
    public SmptDetailEvent(int requestCode, DoubleC doubleC) {
        this.requestCode = requestCode;
        this.doubleC = doubleC;
    }

    /**
     * The list reference is stored, not copied, so later changes by the sender show through
     * getList; pos is stored without any check against the list size.
     */
    public SmptDetailEvent(int requestCode, List<Device> list, Integer pos) {
        this.requestCode = requestCode;
        this.list = list;
        this.pos = pos;
    }

    public List<Device> getList() {
        return list;
    }

    public void setList(List<Device> list) {
        this.list = list;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public DoubleC getDoubleC() {
        return doubleC;
    }

    public void setDoubleC(DoubleC doubleC) {
        this.doubleC = doubleC;
    }
}
