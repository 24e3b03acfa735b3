/*
 * Holds safeHId and cmd as boxed Integers, both null until set, so unlike the int fields of
 * SceneControl they can stand for an absent value.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class SafeControl {
    private Integer safeHId;
    private Integer cmd;

    public Integer getSafeHId() {
        return safeHId;
    }

    public void setSafeHId(Integer safeHId) {
        this.safeHId = safeHId;
    }

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }
}
