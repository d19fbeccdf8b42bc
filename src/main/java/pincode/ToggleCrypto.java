package pincode;

import kotlin.jvm.internal.Intrinsics;

/**
 * Utility providing store and get functions for boolean value.
 */
public final class ToggleCrypto {
    public static final String encode(boolean value, String salt) {
        Intrinsics.checkNotNullParameter(salt, "salt");
        return salt + value;
    }

    public static final boolean decode(String str, String salt, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(salt, "salt");
        // Four is the length of "true", the shortest text encode can append after the salt.
        if (str.length() < salt.length() + 4) {
            return defaultValue;
        }
        // Any suffix other than "true", in any letter case, parses as false rather than
        // defaultValue.
        return Intrinsics.areEqual(str.subSequence(0, salt.length()), salt) ? Boolean.parseBoolean(str.subSequence(salt.length(), str.length()).toString()) : defaultValue;
    }
}
