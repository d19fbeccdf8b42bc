/*
 * Decides whether the PIN screen must be shown when the app resumes, using values in AppStorage's
 * key-value storage. Booleans are kept as ToggleCrypto-encoded strings and times as decimal
 * strings, all as UTF-8 bytes. checkLockOnResume compares now with the last unlock time plus the
 * timeout in minutes. When a PIN, six-digit PIN or pattern entry is set, it either starts
 * PinScreenActivity after storing the flag as true or calls markAppLocked, which stores the flag
 * as false together with the current time. updateUnlockTime and refreshUnlockTimeIfLockSet move
 * the unlock time forward only while the flag decodes as false.
 */
package pincode;

import android.content.Context;
import android.content.Intent;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.nio.charset.Charset;
import java.util.Arrays;

import storage.KeyValueStorage;

import app.prefs.PrefKeys;

import kotlin.text.Charsets;

import app.util.AsyncOnlineChecker;

public final class AppLockManager {

    public static final Companion Companion = new Companion(null);
    /**
     * Default values for storage reads: when an entry is absent, get returns the given marker, so
     * the comparisons below run against it. Every marker byte is negative (0xFD to 0xFF), which
     * UTF-8 output never contains, so a marker never equals the bytes of a hash string.
     */
    private static final byte[] pinMarker = new byte[]{-1, -2, -3};
    private static final byte[] pinMarkerFour = new byte[]{-1, -1, -1, -1};
    private static final byte[] pinMarkerSix = new byte[]{-1, -2, -3, -3, -2, -1};
    private static final byte[] pinMarkerSixDigits = new byte[]{-1, -1, -1, -1, -1, -1};
    private static final byte[] patternMarker = new byte[]{-2, -1, -3};
    private static final byte[] patternMarkerFive = new byte[]{-2, -2, -2, -2, -3};

    /**
     * Stores the flag as encoded false and the current time as the unlock time, so the next
     * timeout window in checkLockOnResume starts now.
     */
    public static final void markAppLocked(KeyValueStorage storage) {
        {
            String defaultAppLockedValue = ToggleCrypto.encode(false, "6170705F6C6F636B6564");
            Charset charset = Charsets.UTF_8;
            storage.put("6170705F6C6F636B6564", defaultAppLockedValue.getBytes(charset));
            storage.put("6170705F756E6C6F636B5F74696D65", String.valueOf(System.currentTimeMillis()).getBytes(charset));
        }
    }

    /**
     * Stores the flag as encoded true before the PIN screen starts, so a resume before unlocking
     * still takes the lock branch of checkLockOnResume.
     */
    private static final void launchPinScreen(KeyValueStorage storage, Context context) {
        {
            Charset charset = Charsets.UTF_8;
            String appLockedValue = ToggleCrypto.encode(true, "6170705F6C6F636B6564");
            storage.put("6170705F6C6F636B6564", appLockedValue.getBytes(charset));
            Context pinContext = context.getApplicationContext();
            Intent intent = new Intent(pinContext, PinScreenActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, which is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("pin_screen_action_enter");
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Same rule as isPinSet, with a SHA-1 disabled hash and its own storage entry and default
     * marker.
     */
    private boolean isPatternSet(KeyValueStorage keyValueStorage) {
        {
            String patternHash = PrefKeys.getSHA1("disabled_lock_pattern");
            byte[] defaultPatternMarker = patternMarkerFive;
            byte[] storedPatternMarker = keyValueStorage.get("70696E5F73637265656E5F6C6F636B5F636F6465", defaultPatternMarker);
            byte[] hashBytes = patternHash.getBytes(Charsets.UTF_8);
            return !Arrays.equals(storedPatternMarker, hashBytes) || Arrays.equals(storedPatternMarker, defaultPatternMarker);
        }
    }

    /**
     * Counts the PIN as set unless the stored bytes equal the UTF-8 bytes of the disabled hash. An
     * absent entry returns pinMarkerFour, which satisfies the second clause, so it also counts as
     * set.
     */
    private boolean isPinSet(KeyValueStorage keyValueStorage) {
        {
            String hash = PrefKeys.getSHA256("disabled_pin_code");
            byte[] pinMarkerFour = AppLockManager.pinMarkerFour;
            byte[] storedHash = keyValueStorage.get("70696E5F73637265656E5F696E74656E745F636F6465", pinMarkerFour);
            byte[] expectedBytes = hash.getBytes(Charsets.UTF_8);
            return !Arrays.equals(storedHash, expectedBytes) || Arrays.equals(storedHash, pinMarkerFour);
        }
    }

    /**
     * Same rule as isPinSet, for the six-digit PIN entry and its own disabled hash.
     */
    private boolean isSixDigitPinSet(KeyValueStorage keyValueStorage) {
        {
            String hash = PrefKeys.getSHA256("disabled_pin_code_6_length");
            byte[] pinMarkerSixDigits = AppLockManager.pinMarkerSixDigits;
            byte[] storedHash = keyValueStorage.get("365F6C656E6774685F70696E5F636F6465", pinMarkerSixDigits);
            byte[] expectedBytes = hash.getBytes(Charsets.UTF_8);
            return !Arrays.equals(storedHash, expectedBytes) || Arrays.equals(storedHash, pinMarkerSixDigits);
        }
    }

    public final void checkLockOnResume(Context context) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        long currentTime = System.currentTimeMillis();
        Charset charset = Charsets.UTF_8;
        byte[] storedTimeout = keyValueStorage.get("70696E5F636F64655F74696D65", "0".getBytes(charset));
        // A missing or non-numeric timeout becomes 0, and the parsed value is turned back into a
        // string, so a stored "031" is compared as "31" below.
        String timeout = String.valueOf(okhttp3.internal.Util.toLongOrDefault(new String(storedTimeout, charset), 0L));
        String timestampKey = "6170705F6C6F636B6564";
        // With the encoded true default, a missing flag decodes as locked.
        String defaultUnlockTime = ToggleCrypto.encode(true, timestampKey);
        byte[] storedValue = keyValueStorage.get(timestampKey, defaultUnlockTime.getBytes(charset));
        boolean isAppLocked = ToggleCrypto.decode(new String(storedValue, charset), timestampKey, true);
        byte[] storedUnlockTime = keyValueStorage.get("6170705F756E6C6F636B5F74696D65", "0".getBytes(charset));
        // The timeout is in minutes. Example: unlock time 1,000,000 and timeout "5" give 1,000,000
        // + 5 × 60000 = 1,300,000. Integer.valueOf throws when the stored number does not fit in
        // an int; the long multiplier keeps the product from overflowing.
        long lockedUntilTime = okhttp3.internal.Util.toLongOrDefault(new String(storedUnlockTime, charset), 0L) + Integer.valueOf(timeout).intValue() * 60000L;
        // Runs whatever the lock outcome: when logged in with sync enabled, an online check
        // reports to SyncStateHandler, which starts a sync or records the offline state.
        if (AppStorage.getInstance().isLoggedIn() && AppStorage.getInstance().isSyncEnabled()) {
            AsyncOnlineChecker.checkOnline(SyncStateHandler.INSTANCE);
        }
        // The PIN screen starts only when one of these holds, isLockSet is true and the
        // timeout is not "31". In every other case the reference time restarts from now.
        if (isAppLocked || TermiusApplication.isLockRequired() || currentTime >= lockedUntilTime) {
            if (isLockSet(keyValueStorage)) {
                if (!"31".equals(timeout)) {
                    launchPinScreen(keyValueStorage, context);
                } else {
                    markAppLocked(keyValueStorage);
                }
            } else {
                markAppLocked(keyValueStorage);
            }
        } else {
            markAppLocked(keyValueStorage);
        }
    }

    /**
     * True when any of the PIN, six-digit PIN or pattern checks reports set; they run in that
     * order and stop at the first true.
     */
    public final boolean isLockSet(KeyValueStorage keyValueStorage) {
        {
            if (isPinSet(keyValueStorage) || isSixDigitPinSet(keyValueStorage) || isPatternSet(keyValueStorage)) {
                return true;
            }
            return false;
        }
    }

    /**
     * While the flag decodes as false, stores now as the unlock time; otherwise it reruns the full
     * resume check, which may start the PIN screen.
     */
    public final void updateUnlockTime(Context context) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        String timestampKey = "6170705F6C6F636B6564";
        String defaultUnlockTime = ToggleCrypto.encode(true, timestampKey);
        Charset charset = Charsets.UTF_8;
        byte[] storedValue = keyValueStorage.get(timestampKey, defaultUnlockTime.getBytes(charset));
        boolean isAppLocked = ToggleCrypto.decode(new String(storedValue, charset), timestampKey, true);
        if (!isAppLocked) {
            byte[] bytes = String.valueOf(System.currentTimeMillis()).getBytes(charset);
            keyValueStorage.put("6170705F756E6C6F636B5F74696D65", bytes);
        } else {
            checkLockOnResume(context);
        }
    }

    /**
     * Refreshes the unlock time only when at least one lock entry differs from its disabled hash
     * and the flag decodes as false; it never starts the PIN screen.
     */
    public final void refreshUnlockTimeIfLockSet(Context context) {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        boolean isPinDisabled = false;
        byte[] pinMarker = AppLockManager.pinMarker;
        byte[] storedPinMarker = keyValueStorage.get("70696E5F73637265656E5F696E74656E745F636F6465", pinMarker);
        String pinHash = PrefKeys.getSHA256("disabled_pin_code");
        byte[] pinHashBytes = pinHash.getBytes(Charsets.UTF_8);
        // The checks nest, so isPinDisabled becomes true only when all three entries equal their
        // disabled hashes. An absent entry returns its marker and so counts as not disabled.
        if (Arrays.equals(storedPinMarker, pinHashBytes)) {
            byte[] pinMarkerSix = AppLockManager.pinMarkerSix;
            byte[] storedPinMarkerSix = keyValueStorage.get("365F6C656E6774685F70696E5F636F6465", pinMarkerSix);
            String pinMarkerSixHash = PrefKeys.getSHA256("disabled_pin_code_6_length");
            byte[] pinMarkerSixHashBytes = pinMarkerSixHash.getBytes(Charsets.UTF_8);
            if (Arrays.equals(storedPinMarkerSix, pinMarkerSixHashBytes)) {
                byte[] patternMarker = AppLockManager.patternMarker;
                byte[] storedPatternMarker = keyValueStorage.get("70696E5F73637265656E5F6C6F636B5F636F6465", patternMarker);
                String patternMarkerHash = PrefKeys.getSHA1("disabled_lock_pattern");
                byte[] patternMarkerHashBytes = patternMarkerHash.getBytes(Charsets.UTF_8);
                if (Arrays.equals(storedPatternMarker, patternMarkerHashBytes)) {
                    isPinDisabled = true;
                }
            }
        }
        if (!isPinDisabled) {
            String timestampKey = "6170705F6C6F636B6564";
            String defaultAppLockedValue = ToggleCrypto.encode(true, timestampKey);
            byte[] storedValue = keyValueStorage.get(timestampKey, defaultAppLockedValue.getBytes(Charsets.UTF_8));
            if (!ToggleCrypto.decode(new String(storedValue, Charsets.UTF_8), timestampKey, true)) {
                byte[] bytes = String.valueOf(System.currentTimeMillis()).getBytes(Charsets.UTF_8);
                keyValueStorage.put("6170705F756E6C6F636B5F74696D65", bytes);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
