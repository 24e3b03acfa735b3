/*
 * Wraps the discoveryed string list; the setter stores and the getter returns that same list
 * reference, without copying.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

import java.util.List;

public class DiscoveryDevice {

    private List<String> discoveryed;

    public List<String> getDiscoveryed() {
        return discoveryed;
    }

    public void setDiscoveryed(List<String> discoveryed) {
        this.discoveryed = discoveryed;
    }
}
