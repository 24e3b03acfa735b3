/*
 * Holds an eleven-field record that can be built empty or from a single name string. Its toString
 * writes the fields as one comma-separated line, with shid first only when it is set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class SceneH {
    private Integer shid;
    private String hName;
    private Integer isAuto;
    private Integer isOpen;
    private String Cycle;
    private String sUrl;
    private Integer type;
    private String startTime;
    private String endTime;
    private String Ext1;
    private String Ext2;

    /**
     * Sets only hName, and every other field stays null until set. Calling toString right after
     * construction prints the name followed by nine nulls, for example
     * Home,null,null,null,null,null,null,null,null,null.
     */
    public SceneH(String str) {
        this.hName = str;
    }
    /**
     * Declaring SceneH(String) removes Java's implicit default constructor, so this explicit
     * no-argument one is what makes new SceneH() compile.
     */
    public SceneH() {
    }

    @Override
    public String toString() {
        String str;
        // A null shid gives ten values beginning with hName, and a set shid gives eleven. The
        // capitalised Cycle field is read and written through getCycle and setCycle.
        if (this.shid == null)
            str = hName + "," + isAuto + "," + isOpen + "," + Cycle + "," + sUrl + "," + type + "," + startTime + "," + endTime + "," + Ext1 + "," + Ext2;
        else str = shid + "," + hName + "," + isAuto + "," + isOpen + "," + Cycle + "," + sUrl + "," + type + "," + startTime + "," + endTime + "," + Ext1 + "," + Ext2;
        return str;
    }

    public Integer getShid() {
        return shid;
    }

    public void setShid(Integer shid) {
        this.shid = shid;
    }

    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public Integer getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(Integer isAuto) {
        this.isAuto = isAuto;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public String getCycle() {
        return Cycle;
    }

    public void setCycle(String cycle) {
        Cycle = cycle;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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
