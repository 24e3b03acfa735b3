/*
 * Holds a device string, a primitive int ep and a cmd string. ep defaults to 0 when never set,
 * while device and cmd default to null.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class DeviceControl {
    private String device;
    private int ep;
    private String cmd;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getEp() {
        return ep;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
