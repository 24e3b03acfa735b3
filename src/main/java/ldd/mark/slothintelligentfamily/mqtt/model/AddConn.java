/*
 * Wraps a string list in conns, stored and returned by reference without copying.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

import java.util.List;

public class AddConn {
    private List<String> conns;

    public List<String> getConns() {
        return conns;
    }

    public void setConns(List<String> conns) {
        this.conns = conns;
    }
}
