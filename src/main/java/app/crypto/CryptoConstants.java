package app.crypto;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charset used to turn stored secrets and preference values into bytes and back.
 */
public final class CryptoConstants {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private CryptoConstants() {
    }
}
