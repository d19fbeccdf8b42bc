/*
 * Keeps attributes in a ConcurrentHashMap, so puts and reads need no lock; writes merge into it
 * and reads return a copy.
 */
package app.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentAttributeStore implements AttributeStore {

    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    @Override
    public void putAttributes(Map<String, Object> attributes) {
        // A null map is ignored rather than passed to putAll.
        if (attributes == null){
            return;
        }

        this.attributes.putAll(attributes);
    }
    @Override
    public Map<String, Object> getAll(){
        // Copy so callers can change the result without touching the store.
        return new HashMap<>(this.attributes);
    }

}
