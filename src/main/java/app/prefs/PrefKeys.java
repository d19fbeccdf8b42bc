package app.prefs;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes of the stored PIN and lock pattern (and their "disabled" markers) as lower-case hex, the
 * Base64 text form of stored bytes, and a typed password's text to the hex digits of its bytes and back.
 */
public final class PrefKeys {

    private PrefKeys() {
    }

    public static String getSHA256(String value) {
        return hex("SHA-256", value);
    }

    public static String getSHA1(String value) {
        return hex("SHA-1", value);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The bytes whose hex digits text holds, as SrpSession reads the text of encode(char[]): the password's UTF-8 bytes. */
    public static byte[] decode(String text) {
        return fromHex(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** A typed password as the sign-in and sign-up code hands it on: the ASCII hex digits of its UTF-8 bytes. */
    public static byte[] encode(char[] chars) {
        byte[] bytes = toBytes(chars);
        byte[] encoded = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            encoded[2 * i] = (byte) Character.forDigit((bytes[i] >> 4) & 0xf, 16);
            encoded[2 * i + 1] = (byte) Character.forDigit(bytes[i] & 0xf, 16);
        }
        java.util.Arrays.fill(bytes, (byte) 0);
        return encoded;
    }

    /** The characters that encode(char[]) took. */
    public static char[] decode(byte[] encoded) {
        byte[] bytes = fromHex(encoded);
        char[] chars = toChars(bytes);
        java.util.Arrays.fill(bytes, (byte) 0);
        return chars;
    }

    private static byte[] fromHex(byte[] digits) {
        byte[] bytes = new byte[digits.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(digits[2 * i], 16) << 4) + Character.digit(digits[2 * i + 1], 16));
        }
        return bytes;
    }

    /**
     * UTF-8 bytes of the characters, without going through a String.
     */
    public static byte[] toBytes(char[] chars) {
        java.nio.ByteBuffer buffer = StandardCharsets.UTF_8.encode(java.nio.CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        java.util.Arrays.fill(buffer.array(), (byte) 0);
        return bytes;
    }

    /**
     * The characters of UTF-8 bytes, without going through a String.
     */
    public static char[] toChars(byte[] bytes) {
        java.nio.CharBuffer buffer = StandardCharsets.UTF_8.decode(java.nio.ByteBuffer.wrap(bytes));
        char[] chars = new char[buffer.remaining()];
        buffer.get(chars);
        java.util.Arrays.fill(buffer.array(), '\0');
        return chars;
    }

    private static String hex(String algorithm, String value) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
