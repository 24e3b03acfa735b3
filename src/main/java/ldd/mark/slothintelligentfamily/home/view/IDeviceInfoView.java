/*
 * Callbacks for the device-info screen: a progress indicator toggle and a snackbar message only.
 */
package ldd.mark.slothintelligentfamily.home.view;

public interface IDeviceInfoView {
    void showProgress(boolean flag);
    void showSnackBar(String msg);
}
