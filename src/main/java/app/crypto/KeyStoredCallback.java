/*
 * Single-method listener interface whose method takes no arguments and returns nothing.
 */
package app.crypto;

public interface KeyStoredCallback {

    void onKeyStored();
}
