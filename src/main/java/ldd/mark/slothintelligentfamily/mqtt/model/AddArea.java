/*
 * Wraps a list of area strings; getArea and setArea pass the list reference through without
 * copying it.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

import java.util.List;

public class AddArea {
    private List<String> areas;

    public List<String> getArea() {
        return areas;
    }

    public void setArea(List<String> areas) {
        this.areas = areas;
    }
}
