/*
 * Holds the data that Api.getWeather carries in HttpResult<Weather>; all four fields are kept as
 * strings exactly as received, so any number in them must be parsed by the caller.
 */
package ldd.mark.slothintelligentfamily.api.model;

/**
 * 天气
 */
public class Weather {

    private String type;
    private String wendu;
    private String ganmao;
    private String quality;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWendu() {
        return wendu;
    }

    public void setWendu(String wendu) {
        this.wendu = wendu;
    }

    public String getGanmao() {
        return ganmao;
    }

    public void setGanmao(String ganmao) {
        this.ganmao = ganmao;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

}
