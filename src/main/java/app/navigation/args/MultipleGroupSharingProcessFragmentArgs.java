/*
 * Holds one required argument, a non-null long array of group ids, which fromBundle reads from a
 * Bundle. The constructor is private, so fromBundle is the only way to create an instance. equals
 * and hashCode both go through getGroupIds and compare contents with Arrays, so instances from
 * different bundles holding the same ids in the same order are equal and hash alike. Order
 * matters: {1, 2} and {2, 1} differ.
 */
package app.navigation.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class MultipleGroupSharingProcessFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private MultipleGroupSharingProcessFragmentArgs() {

    }

    public static MultipleGroupSharingProcessFragmentArgs fromBundle(Bundle bundle) {
        MultipleGroupSharingProcessFragmentArgs __result = new MultipleGroupSharingProcessFragmentArgs();
        // Set before reading, so anything the bundle unparcels resolves against this app's
        // classes.
        bundle.setClassLoader(MultipleGroupSharingProcessFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("groupIds")) {
            long[] groupIds;
            groupIds = bundle.getLongArray("groupIds");
            // An empty array is accepted; only null or a missing key throws.
            if (groupIds == null) {
                throw new IllegalArgumentException("Argument \"groupIds\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("groupIds", groupIds);
        } else {
            throw new IllegalArgumentException("Required argument \"groupIds\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MultipleGroupSharingProcessFragmentArgs that = (MultipleGroupSharingProcessFragmentArgs) object;
        if (arguments.containsKey("groupIds") != that.arguments.containsKey("groupIds")) {
            return false;
        }
        if (!Arrays.equals(getGroupIds(), that.getGroupIds())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "MultipleGroupSharingProcessFragmentArgs{"
                + "groupIds=" + getGroupIds()
                + "}";
    }

    @SuppressWarnings("unchecked")
    public long[] getGroupIds() {
        return (long[]) arguments.get("groupIds");
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: ids {1, 2} give Arrays.hashCode = 31*(31*1+1)+2 = 994, so the result is
        // 31*1+994 = 1025.
        result = 31 * result + Arrays.hashCode(getGroupIds());
        return result;
    }
}
