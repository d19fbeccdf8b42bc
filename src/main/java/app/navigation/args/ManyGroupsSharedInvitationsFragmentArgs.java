/*
 * Reads a screen's two required arguments from a Bundle into a private map: an int slot count and
 * a non-null long array of group ids. The constructor is private, so fromBundle is the only way to
 * get an instance. It throws IllegalArgumentException when either key is absent or the array is
 * null, so every instance holds both keys. equals and hashCode compare the count by value and the
 * ids element by element, so instances read from separate bundles with equal contents are equal
 * and hash alike.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class ManyGroupsSharedInvitationsFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name, holding a boxed Integer and a long[] that the getters cast back.
     */
    private final HashMap arguments = new HashMap();

    private ManyGroupsSharedInvitationsFragmentArgs() {
    }

    public static ManyGroupsSharedInvitationsFragmentArgs fromBundle( Bundle bundle) {
        ManyGroupsSharedInvitationsFragmentArgs __result = new ManyGroupsSharedInvitationsFragmentArgs();
        // Set before any value is read, so anything the bundle unparcels resolves against this
        // app's classes.
        bundle.setClassLoader(ManyGroupsSharedInvitationsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("slotsCount")) {
            int slotsCount;
            // The key was checked first, so a missing count raises an error instead of quietly
            // reading as zero.
            slotsCount = bundle.getInt("slotsCount");
            __result.arguments.put("slotsCount", slotsCount);
        } else {
            throw new IllegalArgumentException("Required argument \"slotsCount\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("sharedGroupIds")) {
            long[] sharedGroupIds;
            sharedGroupIds = bundle.getLongArray("sharedGroupIds");
            // An empty array passes; only null is rejected.
            if (sharedGroupIds == null) {
                throw new IllegalArgumentException("Argument \"sharedGroupIds\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("sharedGroupIds", sharedGroupIds);
        } else {
            throw new IllegalArgumentException("Required argument \"sharedGroupIds\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @Override
    public boolean equals( Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ManyGroupsSharedInvitationsFragmentArgs that = (ManyGroupsSharedInvitationsFragmentArgs) object;
        if (arguments.containsKey("slotsCount") != that.arguments.containsKey("slotsCount")) {
            return false;
        }
        if (getSlotsCount() != that.getSlotsCount()) {
            return false;
        }
        if (arguments.containsKey("sharedGroupIds") != that.arguments.containsKey("sharedGroupIds")) {
            return false;
        }
        if (!Arrays.equals(getSharedGroupIds(), that.getSharedGroupIds())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: slotsCount 3 and ids {5} give 31*1+3 = 34, then Arrays.hashCode({5}) = 31*1+5 =
        // 36, so the result is 31*34+36 = 1090.
        result = 31 * result + getSlotsCount();
        result = 31 * result + Arrays.hashCode(getSharedGroupIds());
        return result;
    }

    @Override
    public String toString() {
        return "ManyGroupsSharedInvitationsFragmentArgs{"
                + "slotsCount=" + getSlotsCount()
                + ", sharedGroupIds=" + getSharedGroupIds()
                + "}";
    }

    @SuppressWarnings("unchecked")
    public long[] getSharedGroupIds() {
        return (long[]) arguments.get("sharedGroupIds");
    }

    @SuppressWarnings("unchecked")
    public int getSlotsCount() {
        // Unboxes the stored Integer, which fromBundle always stores.
        return (Integer) arguments.get("slotsCount");
    }
}
