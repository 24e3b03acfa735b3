/*
 * Wraps the safeHs string list; the setter and getter share one reference, with no copy.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

import java.util.List;

public class AddSafeH {
    private List<String> safeHs;

    public List<String> getSafeHs() {
        return safeHs;
    }

    public void setSafeHs(List<String> safeHs) {
        this.safeHs = safeHs;
    }
}
