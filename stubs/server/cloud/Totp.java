// Part of the stand-in for the app's cloud service (see CloudServer): two-factor codes by TOTP
// (RFC 6238: HMAC-SHA1, 30-second steps, six digits, one step of clock drift either way) over the
// account's base32 secret, and its one-time backup code.
package server.cloud;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Totp {
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private Totp() {
    }

    static String newSecret(SecureRandom random) {
        byte[] key = new byte[20];
        random.nextBytes(key);
        StringBuilder out = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : key) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                out.append(BASE32.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        return out.toString();
    }

    private static byte[] decode(String secret) {
        ByteBuffer out = ByteBuffer.allocate(secret.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : secret.toCharArray()) {
            buffer = (buffer << 5) | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        return out.array();
    }

    /** The six-digit code of secret for the 30-second step that holds timeMs. */
    static String code(String secret, long timeMs) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(decode(secret), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(timeMs / 30000).array());
            int offset = hash[hash.length - 1] & 0xf;
            int value = (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1000000;
            return String.format("%06d", value);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True for a current code of the account's secret, or its backup code (used up by this). */
    static boolean accepts(Account account, String otp) {
        if (account.otpSecret == null || otp == null) {
            return false;
        }
        String given = otp.trim();
        if (account.otpBackupCode != null && account.otpBackupCode.equals(given)) {
            account.otpBackupCode = null;
            return true;
        }
        long now = System.currentTimeMillis();
        for (int step = -1; step <= 1; step++) {
            if (code(account.otpSecret, now + step * 30000L).equals(given)) {
                return true;
            }
        }
        return false;
    }
}
