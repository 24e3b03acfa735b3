/*
 * Holds a ten-field record with a comma-joined toString that puts sahid first only when it is set.
 * The accessors only read and write the fields.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class SafeH {
    /**
     * Unlike the other records here, the extra field is lowercase ext1 and there is no second
     * extra field, so the line ends at ext1.
     */
    private Integer sahid;
    private String device;
    private Integer ep;
    private Integer type;
    private Integer isArm;
    private String cycle;
    private Integer state;
    private String startTime;
    private String endTime;
    private String ext1;

    @Override
    public String toString() {
        // The null case comes first here and omits sahid, giving nine values; the else branch puts
        // sahid in front for ten. Example: sahid 7, device d, ep 1, type 2 and the rest null gives
        // 7,d,1,2,null,null,null,null,null,null.
        if(this.sahid == null){
            return device + "," + ep + ","  + type + "," + isArm  + "," + cycle + "," + state + "," + startTime + ","
                    + endTime + "," + ext1;
        }else{
            return sahid + "," +device + "," + ep + ","  + type + "," + isArm  + "," + cycle + "," + state + "," + startTime + ","
                    + endTime + "," + ext1;
        }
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsArm() {
        return isArm;
    }

    public void setIsArm(Integer isArm) {
        this.isArm = isArm;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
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

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }
}
