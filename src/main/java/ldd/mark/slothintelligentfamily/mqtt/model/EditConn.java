/*
 * Request body that carries one linkage definition as a single opaque string.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 修改联动
 */
public class EditConn {
    private String conn;

    public String getConn() {
        return conn;
    }

    public void setConn(String conn) {
        this.conn = conn;
    }
}
