/*
 * Looks up a map of attributes by a string key.
 */
package app.storage;

import java.util.Map;

public interface AttributesSource {
    Map<String, Object> getAttributes(String key);
}
