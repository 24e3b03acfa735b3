/*
 * Groups one area with its devices for an expandable list. expand starts false, so a new group is
 * collapsed until setExpand(true) is called. The constructor keeps the given list itself, so later
 * changes to that list show through getChild.
 */
package ldd.mark.slothintelligentfamily.entity;

import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;

/**
 * 设备联动分组：区域为组头，区域里的设备为子项，expand 为是否展开
 */
public class Mark {
    private Area header;
    private List<Device> child;
    private boolean expand;

    public Mark(Area header, List<Device> child) {
        this.header = header;
        this.child = child;
    }

    public Area getHeader() {
        return header;
    }

    public void setHeader(Area header) {
        this.header = header;
    }

    public List<Device> getChild() {
        return child;
    }

    public void setChild(List<Device> child) {
        this.child = child;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
