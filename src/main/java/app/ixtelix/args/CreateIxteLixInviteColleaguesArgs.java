/*
 * Reads a required long sharingGroupId from a Bundle into a map-backed NavArgs object, with
 * value-based equals, hashCode and toString. fromBundle is the only way to create one, and it
 * throws IllegalArgumentException when the key is missing, so every instance holds the id.
 */
package app.ixtelix.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateIxteLixInviteColleaguesArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private CreateIxteLixInviteColleaguesArgs() {
    }

    public static CreateIxteLixInviteColleaguesArgs fromBundle(Bundle bundle) {
        CreateIxteLixInviteColleaguesArgs __result = new CreateIxteLixInviteColleaguesArgs();
        bundle.setClassLoader(CreateIxteLixInviteColleaguesArgs.class.getClassLoader());
        if (bundle.containsKey("sharingGroupId")) {
            // Presence is checked with containsKey, not the type: a key mapped to a non-long value
            // passes the check and Bundle.getLong yields its default of 0.
            long sharingGroupId = bundle.getLong("sharingGroupId");
            __result.arguments.put("sharingGroupId", sharingGroupId);
        } else {
            throw new IllegalArgumentException("Required argument \"sharingGroupId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreateIxteLixInviteColleaguesArgs that = (CreateIxteLixInviteColleaguesArgs) object;
        if (this.arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
            return false;
        }
        if (getSharingGroupId() != that.getSharingGroupId()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 1;
        // Folds the long into an int as Long.hashCode does: id 5 gives 31*1+5 = 36, while -1 and 0
        // both contribute 0 and so both hash to 31.
        result = 31 * result + (int) (getSharingGroupId() ^ (getSharingGroupId() >>> 32));
        return result;
    }

    public String toString() {
        return "CreateIxteLixInviteColleaguesArgs{" +
                "sharingGroupId=" + getSharingGroupId() +
                "}";
    }

    public long getSharingGroupId() {
        return (long) this.arguments.get("sharingGroupId");
    }
}
