/*
 * Reads the raw bytes held by AppStorage, decodes them as UTF-8 and passes the resulting text to
 * the StoredTextCallback supplied at construction. readStoredText does all of this synchronously
 * on the calling thread, so the callback has run by the time it returns.
 */
package app.ixtelix;

import com.server.auditor.ssh.client.app.AppStorage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class StoredBytesReader {

    public static final Companion Companion;
    public static final int SIZE;
    private static final byte[] EMPTY_BYTES;
    private final AppStorage termiusStorage;
    private final StoredTextCallback callback;

    static {
        Companion = new Companion(null);

        SIZE = 8;

        EMPTY_BYTES = new byte[0];
    }

    public StoredBytesReader(AppStorage termiusStorage, StoredTextCallback callback) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.termiusStorage = termiusStorage;
        this.callback = callback;
    }

    public final void readStoredText() {
        String str;
        byte[] bytes = termiusStorage.getStoredBytes();
        // Missing bytes become the shared empty array, so the callback receives an empty string
        // rather than null.
        if(bytes == null) {
            bytes = EMPTY_BYTES;
        }

        Intrinsics.checkNotNull(bytes);

        Charset charset = Charsets.UTF_8;

        // Byte sequences that are not valid UTF-8 are replaced with the Unicode replacement
        // character instead of causing an exception.
        str = new String(bytes, charset);

        callback.onTextLoaded(str);
    }

    public interface StoredTextCallback {
        void onTextLoaded(String str);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
