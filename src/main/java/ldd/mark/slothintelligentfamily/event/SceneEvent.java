/*
 * Hands a request code and a list of chosen Device objects from the picker to whoever subscribes.
 */
package ldd.mark.slothintelligentfamily.event;

import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.model.Device;

/**
 * 情景选择的设备
 */
public class SceneEvent {
    private int requestCode;
    /**
     * The list reference is stored as passed, so sender and receiver share the same list object.
     */
    private List<Device> devices;

    public SceneEvent(int requestCode, List<Device> devices) {
        this.requestCode = requestCode;
        this.devices = devices;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
}
