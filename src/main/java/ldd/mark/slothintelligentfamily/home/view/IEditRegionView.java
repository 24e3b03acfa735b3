/*
 * Callbacks for the edit-region screen: a progress toggle, a snackbar message and a delete success
 * notice.
 */
package ldd.mark.slothintelligentfamily.home.view;

public interface IEditRegionView {
    void showProgress(boolean flag);
    void showSnackBar(String msg);
    void delAreaSuc();
}
