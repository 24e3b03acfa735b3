/*
 * Request body that names, by its device id string, the device to delete.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 删除设备
 */
public class DelDevice {
    private String device;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
