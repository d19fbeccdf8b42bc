/*
 * Reads three required navigation arguments from a Bundle, a non-null sharing key string, a
 * sharing group id and a flag for an existing group, into a private map with typed getters.
 * fromBundle is the only way to build an instance and gives none of them a default: a missing key
 * throws IllegalArgumentException, checked in the order sharing_key, sharingGroupId,
 * isExistingGroupForHost. equals, hashCode and toString compare and print the three values.
 */
package app.ixtelix.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateIxteLixNewGroupArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private CreateIxteLixNewGroupArgs() {
    }

    public static CreateIxteLixNewGroupArgs fromBundle(Bundle bundle) {
        CreateIxteLixNewGroupArgs __result = new CreateIxteLixNewGroupArgs();
        bundle.setClassLoader(CreateIxteLixNewGroupArgs.class.getClassLoader());
        // sharing_key is both required and non-null: an absent key and a key mapped to null each
        // throw, with different messages.
        if (bundle.containsKey("sharing_key")) {
            String sharingKey;
            sharingKey = bundle.getString("sharing_key");
            if (sharingKey != null) {
                __result.arguments.put("sharing_key", sharingKey);
            } else {
                throw new IllegalArgumentException("Argument \"sharing_key\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"sharing_key\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("sharingGroupId")) {
            long sharingGroupId = bundle.getLong("sharingGroupId");
            __result.arguments.put("sharingGroupId", sharingGroupId);
        } else {
            throw new IllegalArgumentException("Required argument \"sharingGroupId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isExistingGroupForHost")) {
            // Only presence is checked; Bundle.getBoolean returns false when the stored value is
            // not a boolean.
            boolean isExistingGroupForHost = bundle.getBoolean("isExistingGroupForHost");
            __result.arguments.put("isExistingGroupForHost", isExistingGroupForHost);
        } else {
            throw new IllegalArgumentException("Required argument \"isExistingGroupForHost\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Reads the entry stored under "isExistingGroupForHost"; the getter name drops the "is" but
     * the key keeps it.
     */
    public boolean getExistingGroupForHost() {
        return (boolean) this.arguments.get("isExistingGroupForHost");
    }

    public long getSharingGroupId() {
        return (long) this.arguments.get("sharingGroupId");
    }

    public String getSharingKey() {
        return (String) this.arguments.get("sharing_key");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreateIxteLixNewGroupArgs that = (CreateIxteLixNewGroupArgs) object;
        if (this.arguments.containsKey("sharing_key") != that.arguments.containsKey("sharing_key")) {
            return false;
        }
        if (getSharingKey() != null ? !getSharingKey().equals(that.getSharingKey()) : that.getSharingKey() != null) {
            return false;
        }
        if (this.arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
            return false;
        }
        if (getSharingGroupId() != that.getSharingGroupId()) {
            return false;
        }
        if (this.arguments.containsKey("isExistingGroupForHost") != that.arguments.containsKey("isExistingGroupForHost")) {
            return false;
        }
        // The long id and the flag compare by value; only the string goes through equals.
        if (getExistingGroupForHost() != that.getExistingGroupForHost()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (getSharingKey() != null ? getSharingKey().hashCode() : 0);
        result = 31 * result + (int) (getSharingGroupId() ^ (getSharingGroupId() >>> 32));
        // The flag adds 1 for true and 0 for false. Example: a key hashing to 3, id 2 and flag
        // true give ((31+3)*31+2)*31+1 = 32737.
        result = 31 * result + (getExistingGroupForHost() ? 1 : 0);
        return result;
    }

    public String toString() {
        return "CreateIxteLixNewGroupArgs{" +
                "sharingKey=" + getSharingKey() +
                ", sharingGroupId=" + getSharingGroupId() +
                ", isExistingGroupForHost=" + getExistingGroupForHost() +
                "}";
    }
}
