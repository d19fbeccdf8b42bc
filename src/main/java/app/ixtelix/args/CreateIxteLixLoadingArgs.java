/*
 * Turns a Bundle into three required navigation arguments, a user email, an encoded password and a
 * CreateIxteLixSharingData value, kept in a private map behind typed getters. fromBundle is the
 * only entry point and checks the keys in the order userEmail, encodedPassword, sharingData,
 * throwing IllegalArgumentException at the first one missing. equals, hashCode and toString work
 * over the values through the getters.
 */
package app.ixtelix.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData;

import java.io.Serializable;
import java.util.HashMap;

public class CreateIxteLixLoadingArgs implements NavArgs {
    /**
     * Key-to-value store filled once by fromBundle and not changed afterwards, since the class has
     * no setters.
     */
    private final HashMap arguments = new HashMap();

    private CreateIxteLixLoadingArgs() {
    }

    public static CreateIxteLixLoadingArgs fromBundle(Bundle bundle) {
        CreateIxteLixLoadingArgs __result = new CreateIxteLixLoadingArgs();
        bundle.setClassLoader(CreateIxteLixLoadingArgs.class.getClassLoader());
        // Only the presence of userEmail is required: a key mapped to null, or to a non-String
        // value for which getString yields null, stores null and getUserEmail returns it.
        if (bundle.containsKey("userEmail")) {
            String userEmail = bundle.getString("userEmail");
            __result.arguments.put("userEmail", userEmail);
        } else {
            throw new IllegalArgumentException("Required argument \"userEmail\" is missing and does not have an android:defaultValue");
        }
        // encodedPassword follows the same rule as userEmail: present but null is accepted and
        // stored as null.
        if (bundle.containsKey("encodedPassword")) {
            String encodedPassword = bundle.getString("encodedPassword");
            __result.arguments.put("encodedPassword", encodedPassword);
        } else {
            throw new IllegalArgumentException("Required argument \"encodedPassword\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("sharingData")) {
            // The class is tested, not the value. If CreateIxteLixSharingData stops being
            // Parcelable or Serializable, every call throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(CreateIxteLixSharingData.class) || Serializable.class.isAssignableFrom(CreateIxteLixSharingData.class)) {
                // Bundle.get reads the object with the class loader set above, and the cast throws
                // ClassCastException if the key holds some other type.
                CreateIxteLixSharingData sharingData = (CreateIxteLixSharingData) bundle.get("sharingData");
                // Unlike the two strings, sharingData must be non-null, so a present key with a
                // null value throws IllegalArgumentException.
                if (sharingData != null) {
                    __result.arguments.put("sharingData", sharingData);
                } else {
                    throw new IllegalArgumentException("Argument \"sharingData\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(CreateIxteLixSharingData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"sharingData\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getEncodedPassword() {
        return (String) this.arguments.get("encodedPassword");
    }

    public CreateIxteLixSharingData getSharingData() {
        return (CreateIxteLixSharingData) this.arguments.get("sharingData");
    }

    public String getUserEmail() {
        return (String) this.arguments.get("userEmail");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreateIxteLixLoadingArgs that = (CreateIxteLixLoadingArgs) object;
        if (this.arguments.containsKey("userEmail") != that.arguments.containsKey("userEmail")) {
            return false;
        }
        // Strings compare by equals, with null equal only to null; sharingData compares with its
        // own equals.
        if (getUserEmail() != null ? !getUserEmail().equals(that.getUserEmail()) : that.getUserEmail() != null) {
            return false;
        }
        if (this.arguments.containsKey("encodedPassword") != that.arguments.containsKey("encodedPassword")) {
            return false;
        }
        if (getEncodedPassword() != null ? !getEncodedPassword().equals(that.getEncodedPassword()) : that.getEncodedPassword() != null) {
            return false;
        }
        if (this.arguments.containsKey("sharingData") != that.arguments.containsKey("sharingData")) {
            return false;
        }
        if (getSharingData() != null ? !getSharingData().equals(that.getSharingData()) : that.getSharingData() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 1;
        // Example: with userEmail and encodedPassword null and sharingData hashing to 0, the
        // result is 31*(31*(31*1+0)+0)+0 = 29791; each non-null value adds its hash at its
        // position.
        result = 31 * result + (getUserEmail() != null ? getUserEmail().hashCode() : 0);
        result = 31 * result + (getEncodedPassword() != null ? getEncodedPassword().hashCode() : 0);
        result = 31 * result + (getSharingData() != null ? getSharingData().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "CreateIxteLixLoadingArgs{" +
                "userEmail=" + getUserEmail() +
                ", encodedPassword=" + getEncodedPassword() +
                ", sharingData=" + getSharingData() +
                "}";
    }
}
