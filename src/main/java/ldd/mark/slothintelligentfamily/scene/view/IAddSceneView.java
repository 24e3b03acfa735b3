/*
 * Callbacks for progress, messages and the two add steps; addSceneHSuc receives the shid taken
 * from the reply.
 */
package ldd.mark.slothintelligentfamily.scene.view;

public interface IAddSceneView {
    void showProgress(boolean show);

    void showSnackBar(String msg);

    void addSceneHSuc(int shid);

    void addSceneSuc();
}
