/*
 * Supplies an attribute store per key and can discard all stores.
 */
package app.storage;

public interface StoreProvider {

    AttributeStore getStore(String key);

    void destroy();
}
