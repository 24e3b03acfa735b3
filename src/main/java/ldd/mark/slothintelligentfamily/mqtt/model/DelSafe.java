/*
 * Holds one boxed safeHId, which stays null until setSafeHId is called.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class DelSafe {
    private Integer safeHId;

    public Integer getSafeHId() {
        return safeHId;
    }

    public void setSafeHId(Integer safeHId) {
        this.safeHId = safeHId;
    }
}
