/*
 * Holds one boxed safeDId, which stays null until setSafeDId is called.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class DelSafeD {
    private Integer safeDId;

    public Integer getSafeDId() {
        return safeDId;
    }

    public void setSafeDId(Integer safeDId) {
        this.safeDId = safeDId;
    }
}
