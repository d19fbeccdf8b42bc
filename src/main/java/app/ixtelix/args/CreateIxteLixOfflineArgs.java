/*
 * Restores the argument of an offline destination from a Bundle into a private map and exposes it
 * through a getter, with equals, hashCode and toString based on that one value. fromBundle is the
 * only way to obtain an instance, so the map holds lastFailedRequest in every constructed object.
 */
package app.ixtelix.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries only lastFailedRequest, which is required and must not be null. It is read the same way
 * as in CreateIxteLixErrorArgs, but there is no errorMessage.
 */
public class CreateIxteLixOfflineArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private CreateIxteLixOfflineArgs() {
    }

    public static CreateIxteLixOfflineArgs fromBundle(Bundle bundle) {
        CreateIxteLixOfflineArgs __result = new CreateIxteLixOfflineArgs();
        bundle.setClassLoader(CreateIxteLixOfflineArgs.class.getClassLoader());
        // The three failures differ: no key gives the missing-argument IllegalArgumentException, a
        // request class that is neither Parcelable nor Serializable gives
        // UnsupportedOperationException, and a key mapped to null gives the non-null
        // IllegalArgumentException.
        if (bundle.containsKey("lastFailedRequest")) {
            if (Parcelable.class.isAssignableFrom(CreateIxteLixFailedRequest.class) || Serializable.class.isAssignableFrom(CreateIxteLixFailedRequest.class)) {
                // The cast throws ClassCastException if the key holds an object of another type.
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
        return __result;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreateIxteLixOfflineArgs that = (CreateIxteLixOfflineArgs) object;
        if (this.arguments.containsKey("lastFailedRequest") != that.arguments.containsKey("lastFailedRequest")) {
            return false;
        }
        // Equality reduces to the request's own equals, since the presence check above always
        // passes for instances built by fromBundle.
        if (getLastFailedRequest() != null ? !getLastFailedRequest().equals(that.getLastFailedRequest()) : that.getLastFailedRequest() != null) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "CreateIxteLixOfflineArgs{" +
                "lastFailedRequest=" + getLastFailedRequest() +
                "}";
    }

    public CreateIxteLixFailedRequest getLastFailedRequest() {
        return (CreateIxteLixFailedRequest) this.arguments.get("lastFailedRequest");
    }

    public int hashCode() {
        int result = 1;
        // Example: a request hashing to 10 gives 31*1+10 = 41.
        result = 31 * result + (getLastFailedRequest() != null ? getLastFailedRequest().hashCode() : 0);
        return result;
    }
}
