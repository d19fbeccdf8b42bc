package storage;

import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import app.prefs.PrefKeys;

import java.util.Map;

/**
 * A byte-value store over a key-value repository. Subclasses decide how a value is kept (plain or
 * encrypted); each keeps its entries under the entryName of the key, never the key itself.
 */
public abstract class KeyValueStorage {

    public abstract byte[] get(String key, byte[] defaultValue);

    public abstract void put(String key, byte[] value);

    public abstract void remove(String key);

    public abstract void clear();

    public abstract KeyValueRepository getRepository();

    /**
     * Prepares what the storage needs before its first read or write (a key, for instance).
     */
    public void initialize() {
    }

    public void putUnsupported(String key, byte[] value) {
        put(key, value);
    }

    public SharedPreferences getPreferences() {
        return getRepository();
    }

    public byte[] getBytes(String key, byte[] defaultValue) {
        return get(key, defaultValue);
    }

    public byte[] getByteArray(String key, byte[] defaultValue) {
        return get(key, defaultValue);
    }

    public byte[] getValue(String key, byte[] defaultValue) {
        return get(key, defaultValue);
    }

    public byte[] getData(String key, byte[] defaultValue) {
        return get(key, defaultValue);
    }

    public byte[] decryptValue(String key, byte[] defaultValue) {
        return get(key, defaultValue);
    }

    public void putBytes(String key, byte[] value) {
        put(key, value);
    }

    public void putByteArray(String key, byte[] value) {
        put(key, value);
    }

    public void putValue(String key, byte[] value) {
        put(key, value);
    }

    public void putData(String key, byte[] value) {
        put(key, value);
    }

    public void putEncrypted(String key, byte[] value) {
        put(key, value);
    }

    /**
     * The SHA-256 of the key as lower-case hex.
     */
    protected static String entryName(String key) {
        return PrefKeys.getSHA256(key);
    }

    /**
     * Removes every value entry (the String entries) and keeps the storage's own int settings.
     */
    protected void removeAllValues() {
        SharedPreferences.Editor editor = getRepository().edit();
        for (Map.Entry<String, ?> entry : getRepository().getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }
}
