/*
 * Holds a device string plus key and sceneHId as boxed Integers, all null until set. Unboxing an
 * unset Integer into an int throws NullPointerException.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class AddSceneM {
    private String device;
    private Integer key;
    private Integer sceneHId;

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

    public Integer getSceneHId() {
        return sceneHId;
    }

    public void setSceneHId(Integer sceneHId) {
        this.sceneHId = sceneHId;
    }
}
