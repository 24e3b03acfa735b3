/*
 * Pairs a request code with either a Device or an OtherDevice, depending on which constructor was
 * used. The payload that was not passed stays null until a setter fills it. A receiver therefore
 * has to use the request code, or check which getter returns non-null, before reading the payload.
 */
package ldd.mark.slothintelligentfamily.event;

import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;

/**
 * 设备详情改变了，发通知
 */

public class DeviceInfoEvent {
    private int requestCode;
    private Device device;
    private OtherDevice otherDevice;

    /**
     * Leaves otherDevice null.
     */
    public DeviceInfoEvent(int requestCode,Device device) {
        this.requestCode = requestCode;
        this.device = device;
    }

    /**
     * Leaves device null.
     */
    public DeviceInfoEvent(int requestCode,OtherDevice otherDevice) {
        this.requestCode = requestCode;
        this.otherDevice = otherDevice;
    }

    public OtherDevice getOtherDevice() {
        return otherDevice;
    }

    public void setOtherDevice(OtherDevice otherDevice) {
        this.otherDevice = otherDevice;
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
