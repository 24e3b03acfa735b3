/*
 * Carries a request code and a Device together as one event object; the constructor sets both, and
 * either can be replaced later through its setter.
 */
package ldd.mark.slothintelligentfamily.event;

import ldd.mark.slothintelligentfamily.mqtt.model.Device;

public class DeviceDetailEvent {
    private int requestCode;
    private Device device;
    /**
     * Stores the given reference as it is, so a null device is accepted.
     */
    public DeviceDetailEvent(int requestCode,Device device) {
        this.requestCode = requestCode;
        this.device = device;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
