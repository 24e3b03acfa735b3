/*
 * Callbacks for progress, messages, and success of edit, delete and add operations.
 */
package ldd.mark.slothintelligentfamily.scene.view;

public interface IEditSceneView {
    void showSnackBar(String message);

    void showProgress(boolean show);

    void editSceneHSuc(int type);

    void delSceneDSuc();

    void addSceneDSuc();
}
