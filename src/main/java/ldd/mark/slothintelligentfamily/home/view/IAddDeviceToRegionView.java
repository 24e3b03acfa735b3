/*
 * Callbacks for the add-device-to-region screen: a progress toggle, a snackbar message and a
 * success notice.
 */
package ldd.mark.slothintelligentfamily.home.view;

public interface IAddDeviceToRegionView {
    void showProgress(boolean flag);
    void showSnackBar(String msg);
    void addDeviceSuc();
}
