/*
 * Picks the key-value storage for the app lock data from the API level recorded at first run under
 * applock_storage_api_int. A recorded 0 selects plain storage and stays recorded, so later runs
 * keep it. Otherwise keystore-backed storage is built, the legacy kind below Android M. If any
 * step fails while the repository held no data, plain storage is used instead of failing.
 */
package pincode;

import android.os.Build;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.security.KeyStore;

import storage.KeyValueStorage;
import keyvalue.StorageException;

import logging.Logger;

public final class KeyStoreStorageFactory {

    public static final Companion companion = new Companion(null);
    private final String storageKey;

    public KeyStoreStorageFactory() {
        this.storageKey = "applock_storage_api_int";
    }

    public KeyValueStorage openStorage(KeyStore keyStore, KeyValueRepository keyValueRepository, int sdkInt) {
        KeyValueStorage storage;
        // Computed before the first-run write below, so a fresh repository still counts as empty
        // in the fallbacks.
        boolean isEmpty = keyValueRepository.getAll().keySet().isEmpty();
        try {
            int storedApiInt;
            if (!keyValueRepository.contains(this.storageKey)) {
                keyValueRepository.edit().putInt(this.storageKey, sdkInt).commit();
                storedApiInt = sdkInt;
            } else {
                storedApiInt = keyValueRepository.getInt(this.storageKey, sdkInt);
            }
            // A recorded level above the running one is only logged; the recorded level still
            // picks the storage.
            if (storedApiInt > sdkInt) {
                String message = "Actual sdk version is lower than currently uses " + storedApiInt + "/" + sdkInt + ".";
                Logger logger = Logger.INSTANCE;
                logger.logException(new StorageException(message));
                logger.log(message);
            }
            if (storedApiInt == 0) {
                keyValueRepository.edit().putInt(this.storageKey, 0).commit();
                storage = new PlainKeyValueStorage(keyValueRepository);
            } else if (keyStore == null) {
                // Existing data without a keystore cannot be read, so this fails; an empty
                // repository switches to plain storage and records 0.
                if (!isEmpty) {
                    Logger.INSTANCE.log("AndroidKeyStore is required to decrypt data (sdkInt " + storedApiInt + ")");
                    throw new StorageException("");
                }
                keyValueRepository.edit().putInt(this.storageKey, 0).commit();
                storage = new PlainKeyValueStorage(keyValueRepository);
            } else {
                // Build.VERSION_CODES.M is API 23; the recorded level, not the running one,
                // decides which keystore storage is built.
                storage = storedApiInt < Build.VERSION_CODES.M ? new LegacyKeyStoreStorage(keyStore, keyValueRepository) : new KeyStoreStorage(keyStore, keyValueRepository);
            }
            storage.initialize();
        } catch (Throwable t) {
            Logger.INSTANCE.logException(t);
            // Example: on a fresh install whose keystore storage fails to initialize, 0 is
            // recorded and plain storage is used, and later runs take the 0 branch directly. With
            // existing data the error is rethrown.
            if (isEmpty) {
                keyValueRepository.edit().putInt(this.storageKey, 0).commit();
                PlainKeyValueStorage plain = new PlainKeyValueStorage(keyValueRepository);
                storage = plain;
                plain.initialize();
            } else {
                throw t;
            }
        }
        return storage;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
