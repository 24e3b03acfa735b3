/*
 * Holds a twelve-field record whose toString writes the fields as one comma-separated line,
 * starting with sdid only when sdid is non-null. shid comes next, then the device, type, command,
 * time, isActive and extra fields in declaration order. The accessors store and return values as
 * given.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class SceneD {
    /**
     * Boxed types let sdid be null, which toString treats as absent. Any other field left unset
     * prints as the text null.
     */
    private Integer sdid;
    private Integer shid;
    private String device;
    private  Integer ep;
    private Integer type;
    private String startCmd;
    private String endCmd;
    private String startTime;
    private String endTime;
    private Integer isActive;
    private String Ext1;
    private String Ext2;

    @Override
    public String toString() {
        String str;
            // A null sdid yields eleven values starting at shid, while a set sdid yields twelve.
            // Each value is converted by string concatenation, so a null Integer or String prints
            // as null. Example: sdid 9, shid 2, device d, ep 1, type 0 and the rest null gives
            // 9,2,d,1,0,null,null,null,null,null,null,null.
            if(this.sdid == null) {
                str = shid + "," + device + "," + ep + "," + type + "," + startCmd + "," + endCmd + "," + startTime + "," + endTime + "," + isActive + "," + Ext1 + "," + Ext2;
            }else
                str = sdid + "," + shid + "," + device + "," + ep + "," + type + "," + startCmd + "," + endCmd + "," + startTime + "," + endTime + "," + isActive + "," + Ext1 + "," + Ext2;
        return str;
    }

    public Integer getSdid() {
        return sdid;
    }

    public void setSdid(Integer sdid) {
        this.sdid = sdid;
    }

    public Integer getShid() {
        return shid;
    }

    public void setShid(Integer shid) {
        this.shid = shid;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getStartCmd() {
        return startCmd;
    }

    public void setStartCmd(String startCmd) {
        this.startCmd = startCmd;
    }

    public String getEndCmd() {
        return endCmd;
    }

    public void setEndCmd(String endCmd) {
        this.endCmd = endCmd;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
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
