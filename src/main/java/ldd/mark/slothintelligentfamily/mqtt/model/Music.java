/*
 * Request sent to a speaker device: its device id, an int request type and a command string.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 音箱请求：type 1 控制/状态，type 2 歌曲列表
 */
public class Music {
    private String device;
    /**
     * Defaults to 0 if never set, which is neither of the two values documented above.
     */
    private int type;
    private String cmd;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
