/*
 * Holds one string, doubD, through a plain getter and setter; it is null until set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class AddDoubleC {
    private String doubD;

    public String getDoubD() {
        return doubD;
    }

    public void setDoubD(String doubD) {
        this.doubD = doubD;
    }
}
