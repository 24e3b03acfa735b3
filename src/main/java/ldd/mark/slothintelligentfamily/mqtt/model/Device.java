/*
 * Holds one device record: a string device id, boxed epid and aid that can be null, a name, two
 * int type codes, a brand and five extra strings. toString returns only the name, so widgets that
 * call it show a readable label.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 设备，对应网关的设备表：device,epid,aid,name,cType,dType,brand,ext1-ext5
 */
public class Device {
    private String device;
    private Integer epid;
    /**
     * Integer rather than int, so an area that isn't set stays null instead of becoming 0.
     */
    private Integer aid;
    private String name;
    /**
     * The int type codes default to 0 when unset; their accessors differ in case (getcType,
     * getDType), and anything that maps properties by accessor name depends on those exact names.
     */
    private int cType;
    private int dType;
    private String brand;
    private String Ext1;
    private String Ext2;
    private String Ext3;
    private String Ext4;
    private String Ext5;

    /**
     * 选择器里显示设备名字
     */
    @Override
    public String toString() {
        // Returns null if name was never set.
        return name;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Integer getEpid() {
        return epid;
    }

    public void setEpid(Integer epid) {
        this.epid = epid;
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

    /**
     * The lower-case c after get is part of the name that callers and mappers use.
     */
    public int getcType() {
        return cType;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    public int getDType() {
        return dType;
    }

    public void setDType(int dType) {
        this.dType = dType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getExt1() {
        return Ext1;
    }

    public void setExt1(String ext1) {
        Ext1 = ext1;
    }

    public String getExt2() {
        return Ext2;
    }

    public void setExt2(String ext2) {
        Ext2 = ext2;
    }

    public String getExt3() {
        return Ext3;
    }

    public void setExt3(String ext3) {
        Ext3 = ext3;
    }

    public String getExt4() {
        return Ext4;
    }

    public void setExt4(String ext4) {
        Ext4 = ext4;
    }

    public String getExt5() {
        return Ext5;
    }

    public void setExt5(String ext5) {
        Ext5 = ext5;
    }
}
