/*
 * Holds one boxed connId, which is null until set; unboxing it while unset throws
 * NullPointerException.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class DelConn {
    private Integer connId;

    public Integer getConnId() {
        return connId;
    }

    public void setConnId(Integer connId) {
        this.connId = connId;
    }
}
