/*
 * Contract for a store that merges attribute maps and returns them.
 */
package app.storage;

import java.util.Map;

public interface AttributeStore {

    void putAttributes(Map<String,Object> attributes);

    Map<String, Object> getAll();
}
