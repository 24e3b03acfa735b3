/*
 * Wraps a DeviceStatus with a request code so both travel as one event object; the constructor
 * sets both, and the setters can swap either afterwards.
 */
package ldd.mark.slothintelligentfamily.event;

import ldd.mark.slothintelligentfamily.mqtt.model.DeviceStatus;

/**
 * 设备状态改变了，发通知
 */

public class DeviceStatusEvent {
    private int requestCode;
    private DeviceStatus deviceStatus;

    /**
     * Keeps the status reference itself, so later changes to that object show through
     * getDeviceStatus.
     */
    public DeviceStatusEvent(int requestCode, DeviceStatus deviceStatus) {
        this.requestCode = requestCode;
        this.deviceStatus = deviceStatus;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
