/*
 * Callbacks that let a view model show progress and messages and report completed adds.
 */
package ldd.mark.slothintelligentfamily.scene.view;

public interface IAddSafeHView {

    void showSnackBar(String msg);

    void showProgress(boolean show);

    void addDeviceSuc();

    void addConnSuc();
}
