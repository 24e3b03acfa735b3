/*
 * Holds one string, safeD, through a getter and setter; it is null until set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class EditSafeD {
    private String safeD;

    public String getSafeD() {
        return safeD;
    }

    public void setSafeD(String safeD) {
        this.safeD = safeD;
    }
}
