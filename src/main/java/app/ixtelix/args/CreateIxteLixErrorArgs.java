/*
 * Rebuilds the arguments of an error destination from a Bundle into a private HashMap, with typed
 * getters and value-based equals, hashCode and toString over that map. Instances come only from
 * fromBundle, since the constructor is private and there is no builder or toBundle, so the map
 * holds both keys once fromBundle returns. lastFailedRequest is required and non-null;
 * errorMessage is optional and falls back to an empty string.
 */
package app.ixtelix.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest;

import java.io.Serializable;
import java.util.HashMap;

public class CreateIxteLixErrorArgs implements NavArgs {
    /**
     * Raw map from argument key to value; the getters cast on read, so each key must hold the type
     * its getter expects.
     */
    private final HashMap arguments = new HashMap();

    private CreateIxteLixErrorArgs() {
    }

    public static CreateIxteLixErrorArgs fromBundle(Bundle bundle) {
        CreateIxteLixErrorArgs __result = new CreateIxteLixErrorArgs();
        // The class loader is set before reading, so the parcelled CreateIxteLixFailedRequest
        // resolves to this app's class.
        bundle.setClassLoader(CreateIxteLixErrorArgs.class.getClassLoader());
        // Checks run in a fixed order: a missing key throws IllegalArgumentException first, then
        // the type test, then the null test, so a bundle mapping lastFailedRequest to null fails
        // with the non-null message rather than the missing one.
        if (bundle.containsKey("lastFailedRequest")) {
            // The test looks at the declared class, not the stored value, so it gives the same
            // answer on every call.
            if (Parcelable.class.isAssignableFrom(CreateIxteLixFailedRequest.class) || Serializable.class.isAssignableFrom(CreateIxteLixFailedRequest.class)) {
                CreateIxteLixFailedRequest lastFailedRequest = (CreateIxteLixFailedRequest) bundle.get("lastFailedRequest");
                if (lastFailedRequest != null) {
                    __result.arguments.put("lastFailedRequest", lastFailedRequest);
                } else {
                    throw new IllegalArgumentException("Argument \"lastFailedRequest\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(CreateIxteLixFailedRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"lastFailedRequest\" is missing and does not have an android:defaultValue");
        }
        // errorMessage has no null check: a present key with a null value stores null and
        // getErrorMessage then returns null, while an absent key stores the empty string.
        if (bundle.containsKey("errorMessage")) {
            String errorMessage = bundle.getString("errorMessage");
            __result.arguments.put("errorMessage", errorMessage);
        } else {
            __result.arguments.put("errorMessage", "");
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
        CreateIxteLixErrorArgs that = (CreateIxteLixErrorArgs) object;
        if (this.arguments.containsKey("lastFailedRequest") != that.arguments.containsKey("lastFailedRequest")) {
            return false;
        }
        // Values compare through the getters and the request's own equals, after the presence
        // check above; null on both sides counts as equal.
        if (getLastFailedRequest() != null ? !getLastFailedRequest().equals(that.getLastFailedRequest()) : that.getLastFailedRequest() != null) {
            return false;
        }
        if (this.arguments.containsKey("errorMessage") != that.arguments.containsKey("errorMessage")) {
            return false;
        }
        if (getErrorMessage() != null ? !getErrorMessage().equals(that.getErrorMessage()) : that.getErrorMessage() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 1;
        // Example: a request hashing to 7 with errorMessage "" gives 31*(31*1+7)+0 = 1178, since
        // the empty string hashes to 0.
        result = 31 * result + (getLastFailedRequest() != null ? getLastFailedRequest().hashCode() : 0);
        result = 31 * result + (getErrorMessage() != null ? getErrorMessage().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "CreateIxteLixErrorArgs{" +
                "lastFailedRequest=" + getLastFailedRequest() +
                ", errorMessage=" + getErrorMessage() +
                "}";
    }

    public String getErrorMessage() {
        return (String) this.arguments.get("errorMessage");
    }

    public CreateIxteLixFailedRequest getLastFailedRequest() {
        return (CreateIxteLixFailedRequest) this.arguments.get("lastFailedRequest");
    }
}
