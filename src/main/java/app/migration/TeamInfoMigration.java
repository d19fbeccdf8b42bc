/*
 * Copies the two team entries from the main repository into encrypted storage when they are
 * non-empty and removes the originals from the main repository in one batch at the end; the key
 * store argument is not used.
 */
package app.migration;

import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.KeyValueRepository;
import storage.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.nio.charset.Charset;
import java.security.KeyStore;

/**
 * Moves team name and owner from the main repository into encrypted storage under lower-case
 * names, stored as the bytes of the string in the Charsets.UTF_8 charset.
 */
public final class TeamInfoMigration implements KeyMigration {

    @Override
    public void migrate(KeyStore keyStore,
                        KeyValueStorage encryptedKeyValueStorage,
                        KeyValueRepository mainKeyValueRepository) {
        Intrinsics.checkNotNullParameter(encryptedKeyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(mainKeyValueRepository, "mainKeyValueRepository");

        // Removals are queued here and only committed by the apply at the end, so an exception in
        // between leaves both old entries in place.
        SharedPreferences.Editor editor = mainKeyValueRepository.edit();
        // TEAM INFO NAME
        String teamInfoName = mainKeyValueRepository.getString("TEAM_INFO_NAME", "");
        // A missing entry reads as the empty default and is skipped, so encrypted storage is not
        // written and nothing is removed.
        if (!(teamInfoName == null || teamInfoName.length() == 0)) {
            String value = teamInfoName;
            Charset charset = Charsets.UTF_8;
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putEncrypted("team_info_name", bytes);
            editor.remove("TEAM_INFO_NAME");
        }
        String teamInfoOwner = mainKeyValueRepository.getString("TEAM_INFO_OWNER", "");
        // The owner is handled the same way and independently, so either field can move without
        // the other.
        if (!(teamInfoOwner == null || teamInfoOwner.length() == 0)) {
            String value = teamInfoOwner;
            Charset charset = Charsets.UTF_8;
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putEncrypted("team_info_owner", bytes);
            editor.remove("TEAM_INFO_OWNER");
        }
        editor.apply();
    }
}
