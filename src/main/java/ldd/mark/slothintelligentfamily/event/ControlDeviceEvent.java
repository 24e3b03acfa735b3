/*
 * Plain holder for a request code, a device list position and a switch state. All three are set by
 * the constructor and can be replaced through setters. No value is checked, so a receiver must
 * confirm that the position still fits its list.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * 首页控制设备开关：设备位置和开关状态
 */
public class ControlDeviceEvent {
    private int requestCode;
    private int position;
    private boolean switchStatus;

    public ControlDeviceEvent(int requestCode, int position, boolean switchStatus) {
        this.requestCode = requestCode;
        this.position = position;
        this.switchStatus = switchStatus;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }
}
