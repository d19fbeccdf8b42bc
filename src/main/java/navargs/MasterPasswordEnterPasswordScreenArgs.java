/*
 * Rebuilds the master password screen's single argument from a navigation Bundle. fromBundle
 * requires authenticationModel to be present, of a Parcelable or Serializable type and non-null,
 * and getAuthenticationModel then returns it from the private map.
 */
package navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the master password screen: the authentication model from the e-mail step.
 */
public class MasterPasswordEnterPasswordScreenArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private MasterPasswordEnterPasswordScreenArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static MasterPasswordEnterPasswordScreenArgs fromBundle(@NonNull Bundle bundle) {
        MasterPasswordEnterPasswordScreenArgs __result = new MasterPasswordEnterPasswordScreenArgs();
        // Sets the class loader before the read so the Bundle can rebuild AuthenticationModel, an
        // app class.
        bundle.setClassLoader(MasterPasswordEnterPasswordScreenArgs.class.getClassLoader());
        if (bundle.containsKey("authenticationModel")) {
            AuthenticationModel authenticationModel;
            if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
                authenticationModel = (AuthenticationModel) bundle.get("authenticationModel");
            } else {
                throw new UnsupportedOperationException(AuthenticationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but mapped to null is rejected just like a missing one, with
            // its own message.
            if (authenticationModel == null) {
                throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("authenticationModel", authenticationModel);
        } else {
            throw new IllegalArgumentException("Required argument \"authenticationModel\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public AuthenticationModel getAuthenticationModel() {
        // Cast from the raw map; the value is non-null for any instance made by fromBundle, the
        // only way to get one.
        return (AuthenticationModel) arguments.get("authenticationModel");
    }
}
