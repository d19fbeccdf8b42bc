/*
 * Byte-array store over a KeyValueRepository, with values kept as Base64 text without line
 * wrapping. get, put and remove pass every key through PrefKeys.getSHA256 first, so only hashed
 * names reach the repository. clear does nothing, and putUnsupported always throws
 * IllegalStateException.
 */
package pincode;

import android.util.Base64;

import com.server.auditor.ssh.client.app.KeyValueRepository;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.PrefKeys;
import storage.KeyValueStorage;

public final class PreferencesKeyValueStorage extends KeyValueStorage {

    private final KeyValueRepository repository;

    public PreferencesKeyValueStorage(KeyValueRepository keyValueRepository) {
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");

        this.repository = keyValueRepository;
    }

    @Override
    public byte[] get(String storageKey, byte[] defaultValue) {
        Intrinsics.checkNotNullParameter(storageKey, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");

        String securityType = PrefKeys.getSHA256(storageKey);
        String storedValue = getRepository().getString(securityType, "");

        // A missing or empty entry returns defaultValue unchanged.
        if (storedValue != null && !storedValue.isEmpty()) {
            try {
                // Base64.decode throws IllegalArgumentException on malformed text, and the catch
                // keeps defaultValue in that case.
                defaultValue = decodeBase64(storedValue);
            } catch (Throwable ignored) {
            }
        }
        return defaultValue;
    }

    @Override
    public void put(String storageKey, byte[] bytesValue) {
        Intrinsics.checkNotNullParameter(storageKey, "key");
        Intrinsics.checkNotNullParameter(bytesValue, "value");

        String finalStorageKey = PrefKeys.getSHA256(storageKey);

        getRepository()
                .edit()
                .putString(finalStorageKey, encodeBase64(bytesValue))
                .apply();
    }

    @Override
    public void remove(String storageKey) {
        Intrinsics.checkNotNullParameter(storageKey, "key");

        String finalStorageKey = PrefKeys.getSHA256(storageKey);

        getRepository()
                .edit()
                .remove(finalStorageKey)
                .apply();
    }

    @Override
    public void clear() {
    }

    private byte[] decodeBase64(String encoded) {
        return Base64.decode(encoded, Base64.NO_WRAP);
    }

    private String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Override
    public KeyValueRepository getRepository() {
        return this.repository;
    }

    @Override
    public void putUnsupported(String storageKey, byte[] bytesValue) {
        Intrinsics.checkNotNullParameter(storageKey, "key");
        Intrinsics.checkNotNullParameter(bytesValue, "value");

        throw new IllegalStateException("do not use this function");
    }

}
