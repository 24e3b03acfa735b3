/*
 * Callbacks a device detail screen implements: some take models from the mqtt.model package
 * (device status, music page, music state and control, SafeH), the rest show progress, a snackbar
 * message, a device-info change or a successful deletion.
 */
package ldd.mark.slothintelligentfamily.device.view;

import ldd.mark.slothintelligentfamily.mqtt.model.DeviceStatus;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicControlParams;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicPageParams;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicStateParams;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;

public interface IDeviceDetailView {
    void refreshDeviceStatus(DeviceStatus status);

    void showProgress(boolean isShow);

    void getMusicList(MusicPageParams msg);

    void getMusicStatus(MusicStateParams msg);

    void controlMusic(MusicControlParams msg);

    void showSnackBar(String msg);

    void changeDeviceInfo();

    void delDeviceSuc();

    void controlSafe(SafeH msg);
}
