/*
 * Carries a request code plus either a Device or a Conn, chosen by the constructor used, and the
 * payload that was not passed stays null. Both payload fields also have setters, so one instance
 * can end up holding both.
 */
package ldd.mark.slothintelligentfamily.event;

import ldd.mark.slothintelligentfamily.mqtt.model.Conn;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;

public class EquipmentDetailEvent {
    private int requestCode;
    private Conn conn;
    private Device device;

    public EquipmentDetailEvent(int requestCode, Device device) {
        this.requestCode = requestCode;
        this.device = device;
    }

    /**
     * Leaves device null.
     */
    public EquipmentDetailEvent(int requestCode, Conn conn) {
        this.requestCode = requestCode;
        this.conn = conn;
    }

    public Conn getConn() {
        return conn;
    }

    public void setConn(Conn conn) {
        this.conn = conn;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
