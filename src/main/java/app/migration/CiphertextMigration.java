package app.migration;

import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import java.security.KeyStore;

import kotlin.jvm.internal.Intrinsics;
import storage.KeyValueStorage;

/**
 * Drops the ciphertext that SecretKeysMigration could not move. The S3 values in the main
 * repository were encrypted with the local secret key; SecretKeysMigration removes them once they
 * are decrypted, so any still present had no key to open them and can never be read.
 */
public final class CiphertextMigration implements KeyMigration {

    @Override
    public void migrate(KeyStore keyStore,
                        KeyValueStorage encryptedKeyValueStorage,
                        KeyValueRepository mainKeyValueRepository) {
        Intrinsics.checkNotNullParameter(encryptedKeyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(mainKeyValueRepository, "mainKeyValueRepository");
        SharedPreferences.Editor editor = mainKeyValueRepository.edit();
        editor.remove("key_access_s3");
        editor.remove("key_secret_s3");
        editor.remove("key_aws_bucket_name");
        editor.apply();
    }
}
