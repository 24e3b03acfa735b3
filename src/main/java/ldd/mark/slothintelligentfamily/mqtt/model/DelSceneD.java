/*
 * Holds one boxed sceneDId, which stays null until setSceneDId is called.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

public class DelSceneD {
    private Integer sceneDId;

    public Integer getSceneDId() {
        return sceneDId;
    }

    public void setSceneDId(Integer sceneDId) {
        this.sceneDId = sceneDId;
    }
}
