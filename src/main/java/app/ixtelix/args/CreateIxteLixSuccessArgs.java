/*
 * Reads a single required long, sharingGroupId, from a Bundle. fromBundle throws
 * IllegalArgumentException when the key is absent; otherwise the value is kept in a private map
 * that the getter, equals, hashCode and toString read.
 */
package app.ixtelix.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateIxteLixSuccessArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private CreateIxteLixSuccessArgs() {
    }

    public static CreateIxteLixSuccessArgs fromBundle(Bundle bundle) {
        CreateIxteLixSuccessArgs __result = new CreateIxteLixSuccessArgs();
        bundle.setClassLoader(CreateIxteLixSuccessArgs.class.getClassLoader());
        if (bundle.containsKey("sharingGroupId")) {
            long sharingGroupId;
            // Only presence is checked; a value of another type reads as 0 via Bundle.getLong.
            sharingGroupId = bundle.getLong("sharingGroupId");
            __result.arguments.put("sharingGroupId", sharingGroupId);
        } else {
            throw new IllegalArgumentException("Required argument \"sharingGroupId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public long getSharingGroupId() {
        return (long) arguments.get("sharingGroupId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreateIxteLixSuccessArgs that = (CreateIxteLixSuccessArgs) object;
        // Every instance comes from fromBundle, which always stores the key, so only the value
        // comparison below can fail.
        if (arguments.containsKey("sharingGroupId") != that.arguments.containsKey("sharingGroupId")) {
            return false;
        }
        if (getSharingGroupId() != that.getSharingGroupId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For id 5 the result is 31 + 5 = 36.
        result = 31 * result + (int)(getSharingGroupId() ^ (getSharingGroupId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "CreateIxteLixSuccessArgs{"
            + "sharingGroupId=" + getSharingGroupId()
            + "}";
    }
}
