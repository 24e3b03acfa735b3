/*
 * Holds a ten-field record whose toString joins the fields with commas, putting sadid first only
 * when it is non-null. All other members are get and set pairs that store and return values as
 * given.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class SafeD {
    /**
     * Boxed Integer fields start as null, which is what lets toString treat an unset sadid as
     * absent; a primitive int would read 0 and always be printed.
     */
    private  Integer sadid;
    private Integer sahid;
    private String device;
    private Integer ep;
    private Integer time;
    private Integer isOpen;
    private String startCmd;
    private String endCmd;
    private String Ext1;
    private String Ext2;

    @Override
    public String toString() {
        // With sadid null, the line starts at sahid and has nine values; otherwise it has ten.
        // Nulls elsewhere still take their position as the text null. Example: sadid null, sahid
        // 4, device d, ep 1, time 30, isOpen 1 and the rest null gives
        // 4,d,1,30,1,null,null,null,null.
        if(this.sadid != null){
            return sadid + "," + sahid + "," + device + "," + ep + "," + time  + "," + isOpen + "," + startCmd + "," + endCmd
                    + "," + Ext1 + "," + Ext2;
        }else{
            return sahid + "," + device + "," + ep + "," + time  + "," + isOpen + "," + startCmd + "," + endCmd
                    + "," + Ext1 + "," + Ext2;
        }
    }

    public Integer getSadid() {
        return sadid;
    }

    public void setSadid(Integer sadid) {
        this.sadid = sadid;
    }

    public Integer getSahid() {
        return sahid;
    }

    public void setSahid(Integer sahid) {
        this.sahid = sahid;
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

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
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
