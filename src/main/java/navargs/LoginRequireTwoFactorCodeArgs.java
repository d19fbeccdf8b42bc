/*
 * Rebuilds the two-factor code screen's arguments from a navigation Bundle and exposes them
 * through typed getters. fromBundle requires both values to be present and non-null and throws
 * otherwise, so after it returns neither getter yields null.
 */
package navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the two-factor code screen: the e-mail authentication and the hex-encoded password.
 */
public class LoginRequireTwoFactorCodeArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private LoginRequireTwoFactorCodeArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static LoginRequireTwoFactorCodeArgs fromBundle(@NonNull Bundle bundle) {
        // The private constructor leaves the map empty; only fromBundle fills it.
        LoginRequireTwoFactorCodeArgs __result = new LoginRequireTwoFactorCodeArgs();
        // Lets the Bundle rebuild app classes such as EmailAuthentication with this class's loader
        // before any value is read.
        bundle.setClassLoader(LoginRequireTwoFactorCodeArgs.class.getClassLoader());
        if (bundle.containsKey("emailAuthentication")) {
            EmailAuthentication emailAuthentication;
            // The type check decides whether the value can come from a Bundle at all; a type that
            // is neither Parcelable nor Serializable fails with UnsupportedOperationException
            // before anything is read.
            if (Parcelable.class.isAssignableFrom(EmailAuthentication.class) || Serializable.class.isAssignableFrom(EmailAuthentication.class)) {
                emailAuthentication = (EmailAuthentication) bundle.get("emailAuthentication");
            } else {
                throw new UnsupportedOperationException(EmailAuthentication.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (emailAuthentication == null) {
                throw new IllegalArgumentException("Argument \"emailAuthentication\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("emailAuthentication", emailAuthentication);
        } else {
            throw new IllegalArgumentException("Required argument \"emailAuthentication\" is missing and does not have an android:defaultValue");
        }
        // The password is read as a plain String; an absent key and a key mapped to null both end
        // in IllegalArgumentException, each with its own message.
        if (bundle.containsKey("encodedPasswordHex")) {
            String encodedPasswordHex = bundle.getString("encodedPasswordHex");
            if (encodedPasswordHex == null) {
                throw new IllegalArgumentException("Argument \"encodedPasswordHex\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("encodedPasswordHex", encodedPasswordHex);
        } else {
            throw new IllegalArgumentException("Required argument \"encodedPasswordHex\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public EmailAuthentication getEmailAuthentication() {
        return (EmailAuthentication) arguments.get("emailAuthentication");
    }

    @SuppressWarnings("unchecked")
    public String getEncodedPasswordHex() {
        return (String) arguments.get("encodedPasswordHex");
    }
}
