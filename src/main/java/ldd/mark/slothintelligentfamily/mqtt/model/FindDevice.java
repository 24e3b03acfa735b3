/*
 * Holds one string, pmtjn, through a getter and setter; it is null until set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class FindDevice {
    private String pmtjn;

    public String getPmtjn() {
        return pmtjn;
    }

    public void setPmtjn(String pmtjn) {
        this.pmtjn = pmtjn;
    }
}
