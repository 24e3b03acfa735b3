/*
 * Carries one scene-device event in one of two shapes: a chosen working time for a list position,
 * or a scene device with an edit flag. Whichever constructor builds it, the fields of the other
 * shape keep their defaults (null, or false for edit), so a receiver should read only the fields
 * that match the request code.
 */
package ldd.mark.slothintelligentfamily.event;

import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;

/**
 * 情景设备：选择工作时间(position,time)，或修改/删除情景设备(sceneD,edit)
 */
public class DeviceChoiceEvent {
    private int requestCode;
    private Integer position;
    private String time;
    private SceneD sceneD;
    private boolean edit;

    /**
     * Time-choice form; position is a boxed Integer, so a caller may pass null.
     */
    public DeviceChoiceEvent(int requestCode, Integer position, String time) {
        this.requestCode = requestCode;
        this.position = position;
        this.time = time;
    }

    public DeviceChoiceEvent(int requestCode, SceneD sceneD, boolean edit) {
        this.requestCode = requestCode;
        this.sceneD = sceneD;
        this.edit = edit;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public SceneD getSceneD() {
        return sceneD;
    }

    public void setSceneD(SceneD sceneD) {
        this.sceneD = sceneD;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
