/*
 * Holds the data part of the getSmsStatus response: gateway serial, phone number, creation time,
 * and the isadmin and issms values, all as strings with plain accessors.
 */
package ldd.mark.slothintelligentfamily.api.model;

public class SmsStatus {

    private String createtime;
    /**
     * isadmin and issms are kept as strings rather than booleans, so callers must compare them
     * against the text the server sends.
     */
    private String isadmin;
    private String issms;
    private String phonenum;
    private String sn;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getIssms() {
        return issms;
    }

    public void setIssms(String issms) {
        this.issms = issms;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
