/*
 * Navigation argument holder for one required int, joinedMembersCount, read from a Bundle. Because
 * the constructor is private, fromBundle is the only way to build one. It copies the value into a
 * map, and equality, hashing and toString all read that map value.
 */
package app.ixtelix.args2;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Teams Trial Extension Rejected Screen args.
 */
public class IxteLixExtensionRejectedScreenArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; the count is stored boxed as an Integer.
     */
    private final HashMap values = new HashMap();

    private IxteLixExtensionRejectedScreenArgs() {
    }

    public static IxteLixExtensionRejectedScreenArgs fromBundle(Bundle bundle) {
        IxteLixExtensionRejectedScreenArgs __result = new IxteLixExtensionRejectedScreenArgs();
        // The class loader is set on the bundle before any value is read from it.
        bundle.setClassLoader(IxteLixExtensionRejectedScreenArgs.class.getClassLoader());
        // A missing key throws IllegalArgumentException, so every instance holds the value.
        if (bundle.containsKey("joinedMembersCount")) {
            int joinedMembersCount;
            joinedMembersCount = bundle.getInt("joinedMembersCount");
            __result.values.put("joinedMembersCount", joinedMembersCount);
        } else {
            throw new IllegalArgumentException("Required argument \"joinedMembersCount\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unused")
    public int getJoinedMembersCount() {
        // Unboxes the stored Integer; fromBundle always puts it, so the cast never meets null.
        return (int) values.get("joinedMembersCount");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        IxteLixExtensionRejectedScreenArgs that = (IxteLixExtensionRejectedScreenArgs) object;
        // Both sides must agree on holding the key before their values are compared.
        if (values.containsKey("joinedMembersCount") != that.values.containsKey("joinedMembersCount")) {
            return false;
        }
        return getJoinedMembersCount() == that.getJoinedMembersCount();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a count of 3 gives 31 * 1 + 3 = 34.
        result = 31 * result + getJoinedMembersCount();
        return result;
    }

    @Override
    public String toString() {
        return "IxteLixExtensionRejectedScreenArgs{"
                + "joinedMembersCount=" + getJoinedMembersCount()
                + "}";
    }
}
