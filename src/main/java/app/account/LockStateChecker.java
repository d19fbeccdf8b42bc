/*
 * Reports whether a lock pattern or PIN is configured by reading fixed entries from the app's
 * key-value storage. Each entry is compared with a hashed disabled marker string. A check returns
 * false only when the stored bytes equal that marker. SessionCleaner.clearSecrets writes the same
 * markers under the same keys for the pattern and standard PIN entries.
 */
package app.account;

import android.content.Context;

import com.server.auditor.ssh.client.app.AppStorage;

import app.crypto.CryptoConstants;
import app.prefs.PrefKeys;
import storage.KeyValueStorage;

import java.util.Arrays;

public final class LockStateChecker {

    /**
     * Clearing lock pattern only sets values hard-coded here to the {@link KeyValueStorage},
     * rather than actually erasing it.
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isLockPatternSet(final Context context) {
        final KeyValueStorage store = AppStorage.getInstance().getKeyValueStorage();
        final byte[] defaultValue = {-2, -2, -2, -2, -3};
        // Marker bytes are the PrefKeys.getSHA1 string for the fixed disabled text, encoded with
        // the shared charset; clearSecrets stores exactly this expression.
        final byte[] storeValue = PrefKeys.getSHA1("disabled_lock_pattern").getBytes(CryptoConstants.CHARSET);

        final byte[] value = store.getValue("70696E5F73637265656E5F6C6F636B5F636F6465", defaultValue);
        // Any value other than the marker, including the default array returned by getValue,
        // counts as a set pattern.
        return !Arrays.equals(value, storeValue) || Arrays.equals(value, defaultValue);
    }

    @SuppressWarnings("WeakerAccess")
    private static boolean isPinCodeSet() {
        final KeyValueStorage store = AppStorage.getInstance().getKeyValueStorage();
        // The PIN checks build their markers with getSHA256, while the pattern check uses getSHA1.
        final byte[] storeValue = PrefKeys.getSHA256("disabled_pin_code").getBytes(CryptoConstants.CHARSET);
        final byte[] defaultValue = {-1, -1, -1, -1};

        byte[] value = store.getValue("70696E5F73637265656E5F696E74656E745F636F6465", defaultValue);


        return !Arrays.equals(value, storeValue) || Arrays.equals(value, defaultValue);
    }

    @SuppressWarnings("WeakerAccess")
    private static boolean isPin6DigitSet() {
        final KeyValueStorage store = AppStorage.getInstance().getKeyValueStorage();
        final byte[] storeValue = PrefKeys.getSHA256("disabled_pin_code_6_length").getBytes(CryptoConstants.CHARSET);
        final byte[] defaultValue = {-1, -1, -1, -1};
        // The six-digit PIN has its own key and its own disabled marker.
        final byte[] value = store.getValue("365F6C656E6774685F70696E5F636F6465", defaultValue);

        return !Arrays.equals(value, storeValue) || Arrays.equals(value, defaultValue);
    }

    @SuppressWarnings("unused")
    public static boolean isAnyPinSet(final Context context) {
        // True when either the standard or the six-digit PIN entry differs from its disabled
        // marker.
        return isPinCodeSet() || isPin6DigitSet();
    }

}
