// Part of the stand-in for the password-breach range API (see CloudServer): answers
// GET range/{5 hex chars} from the list of passwords it is given, in the real API's text form
// (one "SHA1SUFFIX:COUNT" line per breached password whose SHA-1 starts with the prefix).
package server.cloud;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

final class BreachList {
    private final Map<String, Integer> counts = new TreeMap<>();

    BreachList(Iterable<String> passwords) {
        for (String password : passwords) {
            counts.merge(sha1Hex(password), 1, Integer::sum);
        }
    }

    static String sha1Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The range answer for a 5-character prefix; null when the prefix is not 5 hex characters. */
    String range(String prefix) {
        if (prefix == null || !prefix.matches("[0-9A-Fa-f]{5}")) {
            return null;
        }
        String upper = prefix.toUpperCase();
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            if (entry.getKey().startsWith(upper)) {
                out.append(entry.getKey().substring(5)).append(':').append(entry.getValue()).append("\r\n");
            }
        }
        return out.toString();
    }
}
