/*
 * Four-digit variant of the PIN policy: it supplies the fallback byte array, disabled-marker hash,
 * storage key and required length of 4 that AbstractPinPolicy works with. The Companion holds no
 * members.
 */
package pincode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.PrefKeys;
import kotlin.text.Charsets;
import storage.KeyValueStorage;

public final class FourDigitPinPolicy extends AbstractPinPolicy {

    public static final Companion Companion = new Companion(null);

    private static final byte[] DEFAULT_PIN = new byte[]{ -3, -4, -5, -1 };

    public FourDigitPinPolicy(KeyValueStorage keyValueStorage) {
        super(keyValueStorage);
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
    }

    @Override
    public byte[] getDefaultPinHash() {
        // Hashing a fixed text and encoding it as UTF-8, as resetAttempts does for an entered PIN,
        // lets Arrays.equals compare the marker with a stored value directly.
        String defaultPin = PrefKeys.getSHA256("disabled_pin_code");
        Intrinsics.checkNotNullExpressionValue(defaultPin, "getSHA256(...)");

        byte[] bytes = defaultPin.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");

        return bytes;
    }

    @Override
    public byte[] getDefaultPin() {
        return DEFAULT_PIN;
    }

    @Override
    public String getStorageKey() {
        return "70696E5F73637265656E5F696E74656E745F636F6465";
    }

    @Override
    public int getFailedAttempts() {
        // At most four characters are buffered, and isBiometricEnabled becomes true at exactly
        // four.
        return 4;
    }

    public static final class Companion {

        private Companion() { }

        public Companion(DefaultConstructorMarker DefaultConstructorMarker) {
            this();
        }

    }

}
