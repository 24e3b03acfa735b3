/*
 * Wraps the sceneDs string list; the setter and getter share one reference, with no copy.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

import java.util.List;

public class AddSceneD {
    private List<String> sceneDs;

    public List<String> getSceneDs() {
        return sceneDs;
    }

    public void setSceneDs(List<String> sceneDs) {
        this.sceneDs = sceneDs;
    }
}
