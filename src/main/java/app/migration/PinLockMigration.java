/*
 * Normalises the stored PIN and lock pattern in encrypted storage, using hash strings of fixed
 * words as markers for a disabled PIN or pattern. A missing entry reads as its disabled marker, so
 * both checks below compare against those markers. Depending on which are disabled, it rewrites
 * entries to marker values or imports a pattern kept in the lock pattern library's own
 * preferences.
 */
package app.migration;

import android.content.Context;
import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.TermiusApplication;

import app.prefs.PrefKeys;
import storage.KeyValueStorage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import com.server.auditor.ssh.client.app.KeyValueRepository;

import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.Arrays;

public final class PinLockMigration implements KeyMigration {

    @Override
    public void migrate(KeyStore keyStore,
                        KeyValueStorage encryptedKeyValueStorage,
                        KeyValueRepository mainKeyValueRepository) {
        Intrinsics.checkNotNullParameter(encryptedKeyValueStorage, "encryptedKeyValueStorage");
        Intrinsics.checkNotNullParameter(mainKeyValueRepository, "mainKeyValueRepository");
        // The SHA-256 strings mark a disabled PIN and pattern; the SHA-1 string of the same
        // pattern word is the value written back as the pattern's default.
        String disabledPinCode = PrefKeys.getSHA256("disabled_pin_code");
        String disabledLockPattern = PrefKeys.getSHA256("disabled_lock_pattern");
        String defaultPattern = PrefKeys.getSHA1("disabled_lock_pattern");
        Charset UTF8 = Charsets.UTF_8;
        // Both entries are read and written under these fixed key strings.
        String pinCodeKey = "70696E5F73637265656E5F696E74656E745F636F6465";
        String lockPatternKey = "70696E5F73637265656E5F6C6F636B5F636F6465";
        Intrinsics.checkNotNull(disabledPinCode);
        byte[] pinCodeBytes = disabledPinCode.getBytes(UTF8);
        // The default argument means an absent PIN entry comes back as the disabled marker bytes.
        byte[] storedPinCode = encryptedKeyValueStorage.getBytes(pinCodeKey, pinCodeBytes);
        Intrinsics.checkNotNull(disabledLockPattern);
        byte[] lockPatternBytes = disabledLockPattern.getBytes(UTF8);
        byte[] storedLockPattern = encryptedKeyValueStorage.getBytes(lockPatternKey, lockPatternBytes);
        byte[] disabledPinCodeBytes = disabledPinCode.getBytes(UTF8);
        Intrinsics.checkNotNullExpressionValue(disabledPinCodeBytes, "this as java.lang.String).getBytes(charset)");
        // Taken when the PIN is set and the pattern is disabled: only the pattern entry is
        // rewritten to the SHA-1 marker, and the method returns.
        if (!Arrays.equals(storedPinCode, disabledPinCodeBytes)) {
            byte[] disabledLockPatternBytes = disabledLockPattern.getBytes(UTF8);
            Intrinsics.checkNotNullExpressionValue(disabledLockPatternBytes, "this as java.lang.String).getBytes(charset)");
            if (Arrays.equals(storedLockPattern, disabledLockPatternBytes)) {
                Intrinsics.checkNotNull(defaultPattern);
                byte[] defaultPatternBytes = defaultPattern.getBytes(UTF8);
                Intrinsics.checkNotNullExpressionValue(defaultPatternBytes, "this as java.lang.String).getBytes(charset)");
                encryptedKeyValueStorage.putBytes(lockPatternKey, defaultPatternBytes);
                return;
            }
        }
        byte[] lockPatternCheckBytes = disabledLockPattern.getBytes(UTF8);
        Intrinsics.checkNotNullExpressionValue(lockPatternCheckBytes, "this as java.lang.String).getBytes(charset)");
        // Reaching here with a disabled pattern means the PIN is disabled too, so both entries are
        // rewritten to their markers.
        if (Arrays.equals(storedLockPattern, lockPatternCheckBytes)) {
            byte[] pinCodeResetBytes = disabledPinCode.getBytes(UTF8);
            Intrinsics.checkNotNullExpressionValue(pinCodeResetBytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putBytes(pinCodeKey, pinCodeResetBytes);
            Intrinsics.checkNotNull(defaultPattern);
            byte[] patternResetBytes = defaultPattern.getBytes(UTF8);
            Intrinsics.checkNotNullExpressionValue(patternResetBytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putBytes(lockPatternKey, patternResetBytes);
            return;
        }
        // Move a pattern saved by the lock pattern library into the encrypted storage
        SharedPreferences sharedPreferences = TermiusApplication.getInstance().getSharedPreferences("android-lockpattern_a6eedbe5-1cf9-4684-8134-ad4ec9f6a131", Context.MODE_PRIVATE);
        // Past both checks the stored pattern is not the disabled marker; the library's saved
        // pattern falls back to the SHA-1 marker when absent.
        String savedPattern = sharedPreferences != null ? sharedPreferences.getString("alp.pkey.sys.pattern", defaultPattern) : null;
        if (savedPattern == null) {
            savedPattern = defaultPattern;
        }
        // Only a saved pattern different from the marker replaces the stored pattern entry;
        // otherwise the encrypted entry is left as it was.
        if (!Intrinsics.areEqual(savedPattern, defaultPattern)) {
            Intrinsics.checkNotNull(savedPattern);
            byte[] savedPatternBytes = savedPattern.getBytes(UTF8);
            Intrinsics.checkNotNullExpressionValue(savedPatternBytes, "this as java.lang.String).getBytes(charset)");
            encryptedKeyValueStorage.putBytes(lockPatternKey, savedPatternBytes);
        }
        // The library's preferences are emptied whether or not a pattern was copied, so a later
        // run finds nothing to import.
        sharedPreferences.edit().clear().apply();
    }
}
