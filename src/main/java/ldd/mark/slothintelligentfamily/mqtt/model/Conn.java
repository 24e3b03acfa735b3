/*
 * Carries one record of nine fields, which toString flattens into a comma-separated line with cid
 * written first only when it is set. The other members are plain get and set pairs that store and
 * return values as given.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class Conn {
    private Integer cid;
    private String device;
    private Integer Ep;
    private String State;
    private String cDevice;
    private Integer Cep;
    private String cmd;
    private String Ext1;
    private String Ext2;

    @Override
    public String toString() {
        // A null cid drops the leading column, so the line holds eight values instead of nine.
        // Other null fields are not skipped; string concatenation prints them as the text null.
        // Example: cid 5, device d1, Ep 2 and the rest null gives
        // 5,d1,2,null,null,null,null,null,null.
        if(this.cid != null){
            return cid + "," + device + "," + Ep + "," + State  + "," + cDevice + "," + Cep + "," + cmd + "," + Ext1
                    + "," + Ext2;
        }else{
            return device + "," + Ep + "," + State  + "," + cDevice + "," + Cep + "," + cmd + "," + Ext1
                    + "," + Ext2;
        }
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Integer getEp() {
        return Ep;
    }

    public void setEp(Integer ep) {
        Ep = ep;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getcDevice() {
        return cDevice;
    }

    public void setcDevice(String cDevice) {
        this.cDevice = cDevice;
    }

    public Integer getCep() {
        return Cep;
    }

    public void setCep(Integer cep) {
        Cep = cep;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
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
