/*
 * Holds one row of the gateway's other-device table as ten fields, two Integers and eight Strings,
 * with plain getters and setters. toString turns the row back into one comma-joined line in the
 * table's column order.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 其他设备(摄像头、音箱)，对应网关的其他设备表：sMac,aid,sName,iType,sUser,sPwd,tmp1-tmp4
 */
public class OtherDevice {
    private String sMac;
    private Integer aid;
    private String sName;
    private Integer iType;
    private String sUser;
    private String sPwd;
    private String tmp1;
    private String tmp2;
    private String tmp3;
    private String tmp4;

    /**
     * 按表的列顺序用逗号拼成一行
     */
    @Override
    public String toString() {
        // Fields are joined in declaration order with no quoting or escaping, and a null field is
        // written as the text null. For example, a row with only sMac "A" and aid 3 set gives
        // "A,3,null,null,null,null,null,null,null,null". A comma inside a value is written as is,
        // so splitting the line on commas would then give more than ten parts.
        return sMac + "," + aid + "," + sName + "," + iType + "," + sUser + "," + sPwd + "," + tmp1 + "," + tmp2
                + "," + tmp3 + "," + tmp4;
    }

    /**
     * Accessor names keep the field's lowercase first letter, so sMac is read through getsMac and
     * written through setsMac.
     */
    public String getsMac() {
        return sMac;
    }

    public void setsMac(String sMac) {
        this.sMac = sMac;
    }

    public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public Integer getiType() {
        return iType;
    }

    public void setiType(Integer iType) {
        this.iType = iType;
    }

    public String getsUser() {
        return sUser;
    }

    public void setsUser(String sUser) {
        this.sUser = sUser;
    }

    public String getsPwd() {
        return sPwd;
    }

    public void setsPwd(String sPwd) {
        this.sPwd = sPwd;
    }

    public String getTmp1() {
        return tmp1;
    }

    public void setTmp1(String tmp1) {
        this.tmp1 = tmp1;
    }

    public String getTmp2() {
        return tmp2;
    }

    public void setTmp2(String tmp2) {
        this.tmp2 = tmp2;
    }

    public String getTmp3() {
        return tmp3;
    }

    public void setTmp3(String tmp3) {
        this.tmp3 = tmp3;
    }

    public String getTmp4() {
        return tmp4;
    }

    public void setTmp4(String tmp4) {
        this.tmp4 = tmp4;
    }
}
