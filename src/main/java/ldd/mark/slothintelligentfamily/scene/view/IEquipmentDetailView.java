/*
 * Callbacks for progress, messages, and success of edit and delete operations.
 */
package ldd.mark.slothintelligentfamily.scene.view;

public interface IEquipmentDetailView {
    void showSnackBar(String msg);
    void showProgress(boolean b);

    void editConnSuc();

    void delConnSuc();

}
