package app.migration;

import android.content.SharedPreferences;

import app.prefs.PrefKeys;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import storage.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.Map;

/**
 * Renames every String entry in the encrypted storage's preferences to a hashed name built from
 * the bytes of the old name. Names that are hashed already (64 lower-case hex digits, as the storage
 * writes them) are kept, so a second run leaves them alone.
 */
public final class HashedKeyNamesMigration implements KeyMigration {

    @Override
    public void migrate(KeyStore keyStore,
                        KeyValueStorage encryptedKeyValueStorage,
                        KeyValueRepository mainKeyValueRepository) {
        Intrinsics.checkNotNullParameter(encryptedKeyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(mainKeyValueRepository, "mainKeyValueRepository");
        SharedPreferences preferences = encryptedKeyValueStorage.getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        Map<String, ?> all = preferences.getAll();
        // getAll() returns a copy, and edits only land on apply(), so changing the editor does not
        // disturb this loop.
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String stringValue = null;
            Object value = entry.getValue();
            // Entries of any other type keep their old names.
            if (value instanceof String) {
                stringValue = (String) value;
            }
            if (stringValue != null && !entry.getKey().matches("[0-9a-f]{64}")) {
                String key = entry.getKey();
                Intrinsics.checkNotNullExpressionValue(key, "<get-key>(...)");
                Charset charset = Charsets.UTF_8;
                byte[] bytes = key.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                editor.putString(PrefKeys.getSHA256(PrefKeys.encode(bytes)), stringValue);
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }
}
