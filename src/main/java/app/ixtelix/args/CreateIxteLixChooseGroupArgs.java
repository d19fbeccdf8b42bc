/*
 * Reads four required navigation arguments from a Bundle into a private map: a sharing key string,
 * a sharing group id, a group name key string and an existing-group flag. fromBundle checks the
 * keys in that order and throws IllegalArgumentException at the first one that is absent or whose
 * string value is null, so a returned instance always carries all four. The getters, equals,
 * hashCode and toString then read only that map.
 */
package app.ixtelix.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateIxteLixChooseGroupArgs implements NavArgs {
    /**
     * Holds boxed values under the bundle key names; the private constructor leaves it empty, so
     * only fromBundle fills it.
     */
    private final HashMap arguments = new HashMap();

    private CreateIxteLixChooseGroupArgs() {
    }

    public static CreateIxteLixChooseGroupArgs fromBundle(Bundle bundle) {
        CreateIxteLixChooseGroupArgs __result = new CreateIxteLixChooseGroupArgs();
        // Bundle uses this loader when it unmarshals its contents on first access.
        bundle.setClassLoader(CreateIxteLixChooseGroupArgs.class.getClassLoader());
        if (bundle.containsKey("sharing_key")) {
            String sharingKey;
            sharingKey = bundle.getString("sharing_key");
            if (sharingKey == null) {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("sharing_key", sharingKey);
        } else {
            throw new IllegalArgumentException("Required argument \"sharing_key\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("sharingGroupId")) {
            long sharingGroupId;
            // Only presence is checked here; Bundle.getLong returns 0 when the stored value is not
            // a long, so a wrongly typed entry reads as id 0.
            sharingGroupId = bundle.getLong("sharingGroupId");
            __result.arguments.put("sharingGroupId", sharingGroupId);
        } else {
            throw new IllegalArgumentException("Required argument \"sharingGroupId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("groupNameKey")) {
            String groupNameKey;
            groupNameKey = bundle.getString("groupNameKey");
            if (groupNameKey == null) {
                throw new IllegalArgumentException("Argument \"groupNameKey\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("groupNameKey", groupNameKey);
        } else {
            throw new IllegalArgumentException("Required argument \"groupNameKey\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isExistingGroupForHost")) {
            boolean isExistingGroupForHost;
            // Same rule as the id: a value of another type reads as false.
            isExistingGroupForHost = bundle.getBoolean("isExistingGroupForHost");
            __result.arguments.put("isExistingGroupForHost", isExistingGroupForHost);
        } else {
            throw new IllegalArgumentException("Required argument \"isExistingGroupForHost\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getSharingKey() {
        return (String) arguments.get("sharing_key");
    }

    public long getSharingGroupId() {
        // The cast unboxes the stored Long, which cannot be null because fromBundle always stores
        // this key.
        return (long) arguments.get("sharingGroupId");
    }

    public String getGroupNameKey() {
        return (String) arguments.get("groupNameKey");
    }

    public boolean isExistingGroupForHost() {
        return (boolean) arguments.get("isExistingGroupForHost");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreateIxteLixChooseGroupArgs that = (CreateIxteLixChooseGroupArgs) object;
        // Key presence is compared before values; for instances built by fromBundle both sides
        // hold every key, so only the value checks can differ.
        if (arguments.containsKey("sharing_key") != that.arguments.containsKey("sharing_key")) {
            return false;
        }
        if (getSharingKey() != null ? !getSharingKey().equals(that.getSharingKey()) : that.getSharingKey() != null) {
            return false;
        }
        if (arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
            return false;
        }
        if (getSharingGroupId() != that.getSharingGroupId()) {
            return false;
        }
        if (arguments.containsKey("groupNameKey") != that.arguments.containsKey("groupNameKey")) {
            return false;
        }
        if (getGroupNameKey() != null ? !getGroupNameKey().equals(that.getGroupNameKey()) : that.getGroupNameKey() != null) {
            return false;
        }
        if (arguments.containsKey("isExistingGroupForHost") != that.arguments.containsKey("isExistingGroupForHost")) {
            return false;
        }
        if (isExistingGroupForHost() != that.isExistingGroupForHost()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getSharingKey() != null ? getSharingKey().hashCode() : 0);
        // Folds the 64-bit id into an int by XOR of its two halves: id 5 gives 5, and id
        // 4294967297 (high word 1, low word 1) gives 0, so both words count.
        result = 31 * result + (int)(getSharingGroupId() ^ (getSharingGroupId() >>> 32));
        result = 31 * result + (getGroupNameKey() != null ? getGroupNameKey().hashCode() : 0);
        // With key "a" (hash 97), id 5, name key "b" (hash 98) and true, result runs 128, 3973,
        // 123261, 3821092.
        result = 31 * result + (isExistingGroupForHost() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CreateIxteLixChooseGroupArgs{"
            + "sharingKey=" + getSharingKey()
            + ", sharingGroupId=" + getSharingGroupId()
            + ", groupNameKey=" + getGroupNameKey()
            + ", isExistingGroupForHost=" + isExistingGroupForHost()
            + "}";
    }
}
