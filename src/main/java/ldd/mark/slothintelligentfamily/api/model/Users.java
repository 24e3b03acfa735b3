/*
 * Holds the data for one gateway user, filled by Gson from the items of
 * HttpResult<Users>.getData() in the gateway user list call. It keeps ids, profile fields, a phone
 * number and create and update times, with no logic of its own.
 */
package ldd.mark.slothintelligentfamily.api.model;

/**
 * 网关用户
 */
public class Users {

    /**
     * aid and uid are Integer, so they stay null rather than 0 when absent.
     */
    private Integer aid;
    /**
     * Both times are kept as the server's strings, not parsed.
     */
    private String createtime;
    private String headpic;
    private String name;
    private String nick;
    private String phone;
    private String pwd;
    private Integer uid;
    private String updatetime;

    public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

}
