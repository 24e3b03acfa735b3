/*
 * Callbacks for the find-device screen: a progress toggle and a snackbar message, plus showDevice,
 * which gets the Device list to display.
 */
package ldd.mark.slothintelligentfamily.home.view;

import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.model.Device;

public interface IFindDeviceView {
    void showProgress(boolean flag);
    void showSnackBar(String msg);
    void showDevice(List<Device> deviceList);
}
