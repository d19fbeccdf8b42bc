/*
 * Rebuilds one screen's navigation arguments from a Bundle. fromBundle is the only way to create
 * an instance, and it fails fast when the single sharingData entry is absent or null. Otherwise it
 * stores the entry in a map that the getter, equals, hashCode and toString all read.
 */
package app.ixtelix.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData;

import java.io.Serializable;
import java.util.HashMap;

public class CreateIxteLixAccountArgs implements NavArgs {
    /**
     * Keyed by the bundle key names; after fromBundle returns, it always holds "sharingData" with
     * a non-null value.
     */
    private final HashMap arguments = new HashMap();

    private CreateIxteLixAccountArgs() {
    }

    public static CreateIxteLixAccountArgs fromBundle(Bundle bundle) {
        CreateIxteLixAccountArgs __result = new CreateIxteLixAccountArgs();
        // Setting the class loader lets the bundle unmarshal CreateIxteLixSharingData, an app
        // class, when bundle.get reads it.
        bundle.setClassLoader(CreateIxteLixAccountArgs.class.getClassLoader());
        if (bundle.containsKey("sharingData")) {
            CreateIxteLixSharingData sharingData;
            // The check runs on the class itself, so it gives the same answer on every call; when
            // it is false, no value is read and UnsupportedOperationException is thrown.
            if (Parcelable.class.isAssignableFrom(CreateIxteLixSharingData.class) || Serializable.class.isAssignableFrom(CreateIxteLixSharingData.class)) {
                sharingData = (CreateIxteLixSharingData) bundle.get("sharingData");
            } else {
                throw new UnsupportedOperationException(CreateIxteLixSharingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (sharingData == null) {
                throw new IllegalArgumentException("Argument \"sharingData\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("sharingData", sharingData);
        } else {
            throw new IllegalArgumentException("Required argument \"sharingData\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public CreateIxteLixSharingData getSharingData() {
        return (CreateIxteLixSharingData) arguments.get("sharingData");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreateIxteLixAccountArgs that = (CreateIxteLixAccountArgs) object;
        if (arguments.containsKey("sharingData") != that.arguments.containsKey("sharingData")) {
            return false;
        }
        // Values are compared with equals, and two null values count as equal.
        if (getSharingData() != null ? !getSharingData().equals(that.getSharingData()) : that.getSharingData() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getSharingData() != null ? getSharingData().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CreateIxteLixAccountArgs{"
            + "sharingData=" + getSharingData()
            + "}";
    }
}
