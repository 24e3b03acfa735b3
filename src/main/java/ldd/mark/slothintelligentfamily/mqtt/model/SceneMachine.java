/*
 * Plain mutable holder for one scene-machine record: a device string, two Integer fields (Key and
 * shid) and two extra strings, each with a getter and setter that do no checking, so every field
 * starts null until set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class SceneMachine {
    private String device;
    private Integer Key;
    private Integer shid;
    private String Ext1;
    private String Ext2;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Integer getKey() {
        return Key;
    }

    public void setKey(Integer key) {
        // The field Key and the parameter key differ only in case, so no this. prefix is needed
        // here.
        Key = key;
    }

    public Integer getShid() {
        return shid;
    }

    public void setShid(Integer shid) {
        this.shid = shid;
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
}
