/*
 * Reads two required navigation arguments from a Bundle into a private map: a boolean for inviting
 * members and a non-null array of shared group ids. The only way to build an instance is
 * fromBundle, which throws IllegalArgumentException if either key is missing or the array is null.
 * A built instance therefore always has both entries. The getters cast the stored boxed values
 * back out of the map, and equals, hashCode and toString all read through those getters.
 */
package team.fragment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class GroupsSuccessfullySharedArgs implements NavArgs {
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    private final HashMap arguments = new HashMap();

    private GroupsSuccessfullySharedArgs() {
    }

    public static GroupsSuccessfullySharedArgs fromBundle(Bundle bundle) {
        GroupsSuccessfullySharedArgs __result = new GroupsSuccessfullySharedArgs();
        // Sets this class's loader on the bundle before its values are read.
        bundle.setClassLoader(GroupsSuccessfullySharedArgs.class.getClassLoader());
        if (bundle.containsKey("isNeedInviteMembers")) {
            boolean isNeedInviteMembers;
            isNeedInviteMembers = bundle.getBoolean("isNeedInviteMembers");
            __result.arguments.put("isNeedInviteMembers", isNeedInviteMembers);
        } else {
            // There is no default, so a bundle without this key fails here rather than at the
            // getter.
            throw new IllegalArgumentException("Required argument \"isNeedInviteMembers\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("sharedGroupsIds")) {
            long[] sharedGroupsIds;
            sharedGroupsIds = bundle.getLongArray("sharedGroupsIds");
            // A present key holding null is rejected, so getSharedGroupsIds never returns null for
            // a built instance.
            if (sharedGroupsIds == null) {
                throw new IllegalArgumentException("Argument \"sharedGroupsIds\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("sharedGroupsIds", sharedGroupsIds);
        } else {
            throw new IllegalArgumentException("Required argument \"sharedGroupsIds\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean isNeedInviteMembers() {
        // Unboxes the stored Boolean; the cast is safe because fromBundle only ever stores a
        // boolean under this key.
        return (boolean) arguments.get("isNeedInviteMembers");
    }

    public long[] getSharedGroupsIds() {
        return (long[]) arguments.get("sharedGroupsIds");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GroupsSuccessfullySharedArgs that = (GroupsSuccessfullySharedArgs) object;
        if (arguments.containsKey("isNeedInviteMembers") != that.arguments.containsKey("isNeedInviteMembers")) {
            return false;
        }
        if (isNeedInviteMembers() != that.isNeedInviteMembers()) {
            return false;
        }
        if (arguments.containsKey("sharedGroupsIds") != that.arguments.containsKey("sharedGroupsIds")) {
            return false;
        }
        // Arrays.equals compares the ids by content, so two instances holding separate arrays with
        // the same ids in the same order are equal.
        if (!Arrays.equals(getSharedGroupsIds(), that.getSharedGroupsIds())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (isNeedInviteMembers() ? 1 : 0);
        // Arrays.hashCode hashes by content to stay consistent with equals; for true and an empty
        // array, 31*(31*1+1)+1 = 993.
        result = 31 * result + Arrays.hashCode(getSharedGroupsIds());
        return result;
    }

    @Override
    public String toString() {
        return "GroupsSuccessfullySharedArgs{"
                + "isNeedInviteMembers=" + isNeedInviteMembers()
                + ", sharedGroupsIds=" + getSharedGroupsIds()
                + "}";
    }
}
