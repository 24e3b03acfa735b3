/*
 * Wraps the safeDs string list; the setter and getter share one reference, with no copy.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

import java.util.List;

public class AddSafeD {
    private List<String> safeDs;

    public List<String> getSafeDs() {
        return safeDs;
    }

    public void setSafeDs(List<String> safeDs) {
        this.safeDs = safeDs;
    }
}
