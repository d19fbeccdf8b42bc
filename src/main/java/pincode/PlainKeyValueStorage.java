/*
 * Each key is mapped by entryName to one repository string entry: put encodes the bytes and writes
 * them, get reads and decodes them, remove drops that entry, and clear is delegated to
 * removeAllValues.
 */
package pincode;

import android.util.Base64;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import storage.KeyValueStorage;

/**
 * Keeps values unencrypted, as NO_WRAP Base64 strings. Used where no keystore can be had.
 */
public class PlainKeyValueStorage extends KeyValueStorage {

    private final KeyValueRepository repository;

    public PlainKeyValueStorage(KeyValueRepository repository) {
        this.repository = repository;
    }

    @Override
    public byte[] get(String key, byte[] defaultValue) {
        String stored = repository.getString(entryName(key), null);
        // A missing entry and one that is not valid Base64 both give defaultValue, so callers
        // cannot tell either apart from an unset key.
        if (stored == null) {
            return defaultValue;
        }
        try {
            return Base64.decode(stored, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public void put(String key, byte[] value) {
        repository.edit().putString(entryName(key), Base64.encodeToString(value, Base64.NO_WRAP)).apply();
    }

    @Override
    public void remove(String key) {
        repository.edit().remove(entryName(key)).apply();
    }

    @Override
    public void clear() {
        removeAllValues();
    }

    @Override
    public KeyValueRepository getRepository() {
        return repository;
    }
}
