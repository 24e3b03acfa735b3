/*
 * Holds one status report: device id, endpoint number, and the status as a string this class
 * doesn't interpret.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 设备状态上报
 */
public class DeviceStatus {
    private String device;
    /**
     * A primitive int, so a missing endpoint reads as 0.
     */
    private int ep;
    private String status;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
