/*
 * Request body that assigns a list of device ids to one area, named by its aid.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

import java.util.List;

/**
 * 添加设备到区域
 */
public class AddDeviceToRegion {
    private int aid;
    /**
     * The list is stored and returned by reference.
     */
    private List<String> devices;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public List<String> getDevices() {
        return devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }
}
