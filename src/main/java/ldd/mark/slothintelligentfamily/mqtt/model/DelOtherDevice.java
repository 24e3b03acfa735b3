/*
 * Holds one string, oId, through getoId and setoId; it is null until set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class DelOtherDevice {
    private String oId;

    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }
}
