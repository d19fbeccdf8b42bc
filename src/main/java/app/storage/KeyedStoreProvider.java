/*
 * Hands out one attribute store per key, creating it on first request and reusing it afterwards.
 */
package app.storage;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class KeyedStoreProvider implements StoreProvider {
    private final ConcurrentMap<String, AttributeStore> stores = new ConcurrentHashMap<>();

    private final Object lock = new Object();

    @Override
    public AttributeStore getStore(String key) {
        // The lock makes check-then-put atomic, so two callers with a new key get the same store.
        synchronized (lock) {
            if (stores.get(key) == null){
                stores.put(key, new ConcurrentAttributeStore());
            }
            return stores.get(key);
        }
    }

    @Override
    public void destroy() {
        stores.clear();
    }
}
