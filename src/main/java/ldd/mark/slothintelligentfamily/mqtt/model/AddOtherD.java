/*
 * Holds a single string, otherD, through a getter and setter; it is null until set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class AddOtherD {
    private String otherD;

    public String getOtherD() {
        return otherD;
    }

    public void setOtherD(String otherD) {
        this.otherD = otherD;
    }
}
