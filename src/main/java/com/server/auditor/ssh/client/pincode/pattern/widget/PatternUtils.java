package com.server.auditor.ssh.client.pincode.pattern.widget;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Conversions of a drawn pattern.
 */
public final class PatternUtils {

    private PatternUtils() {
    }

    /**
     * Lower-case hex SHA-1 of the pattern's cell indexes (0 to 8, one byte each, in drawing
     * order).
     */
    public static String patternToSha1(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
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
