/*
 * Holds one double-control pairing that links one device endpoint to another, plus two extra
 * strings, and renders itself as a single comma-separated line.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 双控，对应网关的双控表：id,device,ep,dDevice,dEp,ext1,ext2
 */
public class DoubleC {
    private Integer id;
    private String device;
    private Integer ep;
    private String dDevice;
    /**
     * dEp is a String while ep is an Integer, so the two endpoints are set and compared
     * differently.
     */
    private String dEp;
    private String Ext1;
    private String Ext2;

    /**
     * 用逗号拼成一行，id 有值时才放在最前面
     */
    @Override
    public String toString() {
        // With id 5, device A, ep 1, dDevice B, dEp "2" and null extras, this gives
        // "5,A,1,B,2,null,null"; with a null id it gives "A,1,B,2,null,null". Null fields print as
        // the word null, and commas inside a value aren't escaped.
        if (this.id != null) {
            return id + "," + device + "," + ep + "," + dDevice + "," + dEp + "," + Ext1 + "," + Ext2;
        } else {
            return device + "," + ep + "," + dDevice + "," + dEp + "," + Ext1 + "," + Ext2;
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Integer getEp() {
        return ep;
    }

    public void setEp(Integer ep) {
        this.ep = ep;
    }

    public String getdDevice() {
        return dDevice;
    }

    public void setdDevice(String dDevice) {
        this.dDevice = dDevice;
    }

    public String getdEp() {
        return dEp;
    }

    public void setdEp(String dEp) {
        this.dEp = dEp;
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
