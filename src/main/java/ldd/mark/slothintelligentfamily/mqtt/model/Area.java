/*
 * Holds one area: numeric id, name, image url and one extra string. The no-arg constructor leaves
 * every field at its default for setters to fill, and the three-argument one sets all but aid,
 * which stays 0.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 区域(分区)，对应网关的区域表
 */
public class Area {
    private int aid;
    private String name;
    private String url;
    private String Ext1;

    public Area() {
    }

    public Area(String name, String url, String ext1) {
        this.name = name;
        this.url = url;
        this.Ext1 = ext1;
    }

    /**
     * 选择器里显示区域名字
     */
    @Override
    public String toString() {
        // Returns null if name was never set.
        return name;
    }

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

    public String getExt1() {
        return Ext1;
    }

    public void setExt1(String ext1) {
        Ext1 = ext1;
    }
}
