/*
 * Holds a device string and a boxed Integer key, both null until set; unlike DelSceneH, it carries
 * no sceneHId field.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class DelSceneM {
    private String device;
    private Integer key;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }
}
