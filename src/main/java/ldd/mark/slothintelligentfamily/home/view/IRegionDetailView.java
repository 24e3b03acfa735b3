/*
 * Callbacks for the region-detail screen: a progress toggle, a snackbar message and an edit
 * success notice.
 */
package ldd.mark.slothintelligentfamily.home.view;

public interface IRegionDetailView {
    void showProgress(boolean flag);
    void showSnackBar(String msg);
    void editAreaDeviceOrNameSuc();
}
