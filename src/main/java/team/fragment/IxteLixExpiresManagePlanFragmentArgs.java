/*
 * Reads the single required long argument "days_until_expires" from a Bundle through fromBundle.
 * It throws IllegalArgumentException when the key is absent. The value is kept boxed in a private
 * map, and the getter, equals, hashCode and toString all read it back out of that map.
 */
package team.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class IxteLixExpiresManagePlanFragmentArgs implements NavArgs {
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    private final HashMap arguments = new HashMap();

    private IxteLixExpiresManagePlanFragmentArgs() {
    }

    public static IxteLixExpiresManagePlanFragmentArgs fromBundle(Bundle bundle) {
        IxteLixExpiresManagePlanFragmentArgs __result = new IxteLixExpiresManagePlanFragmentArgs();
        bundle.setClassLoader(IxteLixExpiresManagePlanFragmentArgs.class.getClassLoader());
        // Only the key's presence is checked; there is no range check, so zero or negative day
        // counts pass through.
        if (bundle.containsKey("days_until_expires")) {
            long daysUntilExpires;
            daysUntilExpires = bundle.getLong("days_until_expires");
            __result.arguments.put("days_until_expires", daysUntilExpires);
        } else {
            throw new IllegalArgumentException("Required argument \"days_until_expires\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public long getDaysUntilExpires() {
        // Unboxes the stored Long; the cast holds because fromBundle stores only a long here.
        return (long) arguments.get("days_until_expires");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        IxteLixExpiresManagePlanFragmentArgs that = (IxteLixExpiresManagePlanFragmentArgs) object;
        if (arguments.containsKey("days_until_expires") != that.arguments.containsKey("days_until_expires")) {
            return false;
        }
        if (getDaysUntilExpires() != that.getDaysUntilExpires()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the high 32 bits into the low ones, as Long.hashCode does; days 5 gives 31+5 = 36,
        // and days -1 folds to 0, giving 31.
        result = 31 * result + (int) (getDaysUntilExpires() ^ (getDaysUntilExpires() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "IxteLixExpiresManagePlanFragmentArgs{"
                + "daysUntilExpires=" + getDaysUntilExpires()
                + "}";
    }
}
