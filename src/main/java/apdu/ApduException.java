/*
 * An IOException for a failed exchange that carries the response data and a two-byte status word.
 * The constructor builds its message from the status through buildMessage, keeps the data array as
 * given, and splits the status into SW1 and SW2 bytes.
 */
package apdu;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.io.IOException;
import java.util.Arrays;

public final class ApduException extends IOException {

    public static final Companion Companion = new Companion(null);
    public static final int LENGTH_LIMIT = 8;
    private final byte[] data;
    private final int status;
    private final byte sw1;
    private final byte sw2;

    public ApduException(byte[] data, int status) {
        super(buildMessage(data, status));
        this.data = data;
        this.status = status;
        // Split the status word into its high (SW1) and low (SW2) bytes
        this.sw1 = (byte) (status >> 8);
        // The cast keeps only the low eight bits, so status 0x6A82 gives sw1 0x6A and sw2 0x82.
        this.sw2 = (byte) status;
    }

    private static final String buildMessage(byte[] data, int status) {
        // A null data array throws here, before the exception object is built.
        Intrinsics.checkNotNullParameter(data, "data");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("APDU Error: ");
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // %04x pads to four lowercase hex digits, so status 0x61 gives "APDU Error: 0061".
        String formatted = String.format("%04x", Arrays.copyOf(new Object[]{Integer.valueOf(status)}, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
        stringBuilder.append(formatted);

        return stringBuilder.toString();

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
