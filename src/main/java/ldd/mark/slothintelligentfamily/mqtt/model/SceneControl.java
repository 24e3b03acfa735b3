/*
 * Holds sceneHId and cmd as primitive ints, which read 0 when never set and can never be null.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class SceneControl {
    private int sceneHId;
    private int cmd;

    public int getSceneHId() {
        return sceneHId;
    }

    public void setSceneHId(int sceneHId) {
        this.sceneHId = sceneHId;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
