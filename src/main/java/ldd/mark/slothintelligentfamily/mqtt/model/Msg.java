/*
 * Holds the single error text a gateway reply carries.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 网关返回的错误提示
 */
public class Msg {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
