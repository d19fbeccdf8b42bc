/*
 * Parses another step's navigation arguments from a Bundle, reading the same four required keys as
 * CreateIxteLixChooseGroupArgs under the same rules. fromBundle walks sharing_key, sharingGroupId,
 * groupNameKey and isExistingGroupForHost in order. It throws IllegalArgumentException on the
 * first missing key or null string, and keeps the values in a private map. Equality, hashing and
 * the string form are all computed from that map through the getters.
 */
package app.ixtelix.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateIxteLixCompanyDetailsArgs implements NavArgs {
    /**
     * Only fromBundle writes to this map, and only on success, so every instance a caller sees has
     * all four entries.
     */
    private final HashMap arguments = new HashMap();

    private CreateIxteLixCompanyDetailsArgs() {
    }

    public static CreateIxteLixCompanyDetailsArgs fromBundle(Bundle bundle) {
        CreateIxteLixCompanyDetailsArgs __result = new CreateIxteLixCompanyDetailsArgs();
        bundle.setClassLoader(CreateIxteLixCompanyDetailsArgs.class.getClassLoader());
        if (bundle.containsKey("sharing_key")) {
            String sharingKey;
            sharingKey = bundle.getString("sharing_key");
            // containsKey is true for a key mapped to null, so a present but null string is caught
            // here rather than by the missing-key branch.
            if (sharingKey == null) {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("sharing_key", sharingKey);
        } else {
            throw new IllegalArgumentException("Required argument \"sharing_key\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("sharingGroupId")) {
            long sharingGroupId;
            // A present key whose value is not a long reads as 0 via Bundle.getLong rather than
            // failing.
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
            // Likewise, a non-boolean value under this key reads as false.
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
        // Casting the map's Object to long unboxes the Long stored by fromBundle.
        return (long) arguments.get("sharingGroupId");
    }

    public String getGroupNameKey() {
        return (String) arguments.get("groupNameKey");
    }

    public boolean isExistingGroupForHost() {
        // Unboxes the Boolean that fromBundle always stores under this key.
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
        CreateIxteLixCompanyDetailsArgs that = (CreateIxteLixCompanyDetailsArgs) object;
        // Identity and exact class are checked first. After that, every key's presence and value
        // must match: strings by equals with null equal to null, and the long and boolean by ==.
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
        // The id is folded to an int as in Long.hashCode: id 7 contributes 7, while id -1 (all
        // bits set) folds to 0.
        result = 31 * result + (int)(getSharingGroupId() ^ (getSharingGroupId() >>> 32));
        result = 31 * result + (getGroupNameKey() != null ? getGroupNameKey().hashCode() : 0);
        // The flag adds 1 for true and 0 for false after the last multiply by 31.
        result = 31 * result + (isExistingGroupForHost() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CreateIxteLixCompanyDetailsArgs{"
            + "sharingKey=" + getSharingKey()
            + ", sharingGroupId=" + getSharingGroupId()
            + ", groupNameKey=" + getGroupNameKey()
            + ", isExistingGroupForHost=" + isExistingGroupForHost()
            + "}";
    }
}
