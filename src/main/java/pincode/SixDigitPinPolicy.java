/*
 * Six-digit variant of the PIN policy, differing from the four-digit one only in its fallback
 * bytes, storage key, disabled-marker source text and required length of 6.
 */
package pincode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.prefs.PrefKeys;
import kotlin.text.Charsets;
import storage.KeyValueStorage;

public final class SixDigitPinPolicy extends AbstractPinPolicy {

    public static final Companion Companion = new Companion(null);

    //  6 DIGIT PIN
    private static final byte[] DEFAULT_PIN = new byte[]{ -3, -4, -7, -2, -2, -4 };

    public SixDigitPinPolicy(KeyValueStorage keyValueStorage) {
        super(keyValueStorage);
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
    }

    @Override
    public byte[] getDefaultPinHash() {
        // A source text different from the four-digit policy's gives a separate disabled marker,
        // so a value stored for one length does not match the other's marker.
        String six_digits_pin = PrefKeys.getSHA256("disabled_pin_code_6_length");
        Intrinsics.checkNotNullExpressionValue(six_digits_pin, "getSHA256(...)");

        byte[] bytes = six_digits_pin.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");

        return bytes;
    }

    @Override
    public byte[] getDefaultPin() {
        return DEFAULT_PIN;
    }

    @Override
    public String getStorageKey() {
        return "365F6C656E6774685F70696E5F636F6465";
    }

    @Override
    public int getFailedAttempts() {
        // isAttemptAllowed buffers at most six characters, and isBiometricEnabled becomes true at
        // exactly six.
        return 6;
    }

    public static final class Companion {

        private Companion() { }

        public Companion(DefaultConstructorMarker DefaultConstructorMarker) {
            this();
        }

    }

}
