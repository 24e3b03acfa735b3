/*
 * Request body for renaming an area: its id with the new name and url, where aid is 0 if never
 * set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 修改区域名称
 */
public class EditAreaName {
    private int aid;
    private String name;
    private String url;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
