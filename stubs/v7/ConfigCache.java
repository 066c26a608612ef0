// Stand-in for Firebase Remote Config's config cache (R8-renamed internals): an in-memory key/value map.
package v7;

import java.util.HashMap;
import java.util.Map;

/** One set of config values (activated or defaults), as strings. */
public final class ConfigCache {

    private final Map<String, String> values = new HashMap<>();

    /** All values of this set. */
    public synchronized Map<String, String> c() {
        return new HashMap<>(values);
    }

    synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void putAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }
}
