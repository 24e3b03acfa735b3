/*
 * Plain holder of seven fields, six strings and one long, each read and written through its own
 * getter and setter with no checks or conversion. Nothing ties the fields together or fixes an
 * order of calls, so a caller may fill them in any order and leave any of them unset; a fresh
 * instance has null strings.
 */
package ldd.mark.slothintelligentfamily.entity;

/**
 * 音乐实体类
 */

public class MusicJson {

    private String comName;
    private String deviceCata;
    private String deviceName;
    private String deviceSN;
    private String uuid;
    private String playerType;
    /**
     * A primitive long, so an unset parent reads as 0 and cannot be told apart from a parent whose
     * id really is 0.
     */
    private long parentId;

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getDeviceCata() {
        return deviceCata;
    }

    public void setDeviceCata(String deviceCata) {
        this.deviceCata = deviceCata;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
