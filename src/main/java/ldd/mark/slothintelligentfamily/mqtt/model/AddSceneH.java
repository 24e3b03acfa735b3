/*
 * Holds one string, sceneH, through a getter and setter; it is null until set.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class AddSceneH {
    private String sceneH;

    public String getSceneH() {
        return sceneH;
    }

    public void setSceneH(String sceneH) {
        this.sceneH = sceneH;
    }
}
