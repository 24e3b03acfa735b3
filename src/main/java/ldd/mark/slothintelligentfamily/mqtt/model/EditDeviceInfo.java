/*
 * Request body for changing a device's name or area, keyed by device id and endpoint number.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 修改设备名称、区域
 */
public class EditDeviceInfo {
    private String device;
    private int ep;
    /**
     * aid is boxed, so it can be left null, while ep is a primitive that defaults to 0.
     */
    private Integer aid;
    private String name;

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

    public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
