/*
 * Callbacks a view implements to show a message and learn that a delete succeeded.
 */
package ldd.mark.slothintelligentfamily.scene.view;

public interface IChildSceneView {
    void showSnackBar(String message);
    void delSceneHSuc();
}
