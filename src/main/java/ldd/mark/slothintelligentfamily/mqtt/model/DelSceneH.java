/*
 * Holds one primitive int sceneHId, which reads 0 rather than null when it is never set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class DelSceneH {
    private int sceneHId;

    public int getSceneHId() {
        return sceneHId;
    }

    public void setSceneHId(int sceneHId) {
        this.sceneHId = sceneHId;
    }
}
