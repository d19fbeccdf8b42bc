package app.migration;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import java.security.KeyStore;

import kotlin.jvm.internal.Intrinsics;
import pincode.SixDigitPinPolicy;
import storage.KeyValueStorage;

/**
 * The six-digit PIN is kept under its own name beside the four-digit one, and older versions
 * never wrote it. The lock counts a missing entry as a set PIN, so a missing entry gets the
 * six-digit "disabled" marker. A stored entry is left as it is.
 */
public final class AliasMigration implements KeyMigration {

    @Override
    public void migrate(KeyStore keyStore,
                        KeyValueStorage encryptedKeyValueStorage,
                        KeyValueRepository mainKeyValueRepository) {
        Intrinsics.checkNotNullParameter(encryptedKeyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(mainKeyValueRepository, "mainKeyValueRepository");
        SixDigitPinPolicy sixDigitPin = new SixDigitPinPolicy(encryptedKeyValueStorage);
        byte[] missing = new byte[0];
        if (encryptedKeyValueStorage.get(sixDigitPin.getStorageKey(), missing) == missing) {
            encryptedKeyValueStorage.put(sixDigitPin.getStorageKey(), sixDigitPin.getDefaultPinHash());
        }
    }
}
