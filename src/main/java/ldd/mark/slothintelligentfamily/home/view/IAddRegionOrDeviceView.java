/*
 * Callbacks for the add-region screen: a progress toggle, a snackbar message and a success notice.
 */
package ldd.mark.slothintelligentfamily.home.view;

public interface IAddRegionOrDeviceView {
    void showProgress(boolean flag);
    void showSnackBar(String msg);
    void addAreaSuc();
}
