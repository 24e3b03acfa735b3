/*
 * Callbacks for progress, messages, and a single delete-success signal.
 */
package ldd.mark.slothintelligentfamily.scene.view;

public interface ISecurityDetailView {

    void showProgress(boolean b);

    void showSnackBar(String msg);

    void delSafeDSuc();

}
