package pincode;

import io.Intrinsics;

/**
 * Utility providing store and get functions for boolean value.
 */
public final class ToggleCrypto {
    public static final String saltBoolean(boolean value, String salt) {
        Intrinsics.f(salt, "salt");
        return salt + value;
    }

    public static final boolean parseSaltedBoolean(String str, String salt, boolean defaultValue) {
        Intrinsics.f(str, "<this>");
        Intrinsics.f(salt, "salt");
        // Four is the length of "true", the shortest text saltBoolean can append after the salt.
        if (str.length() < salt.length() + 4) {
            return defaultValue;
        }
        // Any suffix other than "true", in any letter case, parses as false rather than
        // defaultValue.
        return Intrinsics.a(str.subSequence(0, salt.length()), salt) ? Boolean.parseBoolean(str.subSequence(salt.length(), str.length()).toString()) : defaultValue;
    }
}
