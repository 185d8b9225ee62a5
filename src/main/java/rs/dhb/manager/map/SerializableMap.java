/*
 * Wraps a string map in a Serializable holder; serializing succeeds only if the stored Map
 * implementation is itself serializable, such as HashMap.
 */
package rs.dhb.manager.map;

import java.io.Serializable;
import java.util.Map;

/**
 * 可放进Intent的Map
 */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
