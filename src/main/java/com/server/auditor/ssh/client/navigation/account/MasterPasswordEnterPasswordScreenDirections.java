/*
 * Builds the NavDirections for the move from the master password screen to the two-factor code
 * screen. The static factory takes both required values, the action class keeps them in a map, and
 * NavController reads getActionId and getArguments when it navigates.
 */
package com.server.auditor.ssh.client.navigation.account;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Action from the master password screen to the two-factor code screen, under the same argument
 * names the code screen reads.
 */
public class MasterPasswordEnterPasswordScreenDirections {

    @NonNull
    public static ActionMasterPasswordEnterPasswordScreenToLoginRequireTwoFactorCode actionMasterPasswordEnterPasswordScreenToLoginRequireTwoFactorCode(@NonNull EmailAuthentication emailAuthentication, @NonNull String encodedPasswordHex) {
        return new ActionMasterPasswordEnterPasswordScreenToLoginRequireTwoFactorCode(emailAuthentication, encodedPasswordHex);
    }

    public static class ActionMasterPasswordEnterPasswordScreenToLoginRequireTwoFactorCode implements NavDirections {
        /**
         * Keyed by the argument names the destination reads. The constructor puts both entries, so
         * getArguments always finds them.
         */
        private final HashMap arguments = new HashMap();

        private ActionMasterPasswordEnterPasswordScreenToLoginRequireTwoFactorCode(@NonNull EmailAuthentication emailAuthentication, @NonNull String encodedPasswordHex) {
            // Each argument is checked before it is stored, so a null throws when the action is
            // built rather than when it is used for navigation.
            if (emailAuthentication == null) {
                throw new IllegalArgumentException("Argument \"emailAuthentication\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("emailAuthentication", emailAuthentication);
            if (encodedPasswordHex == null) {
                throw new IllegalArgumentException("Argument \"encodedPasswordHex\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("encodedPasswordHex", encodedPasswordHex);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("emailAuthentication")) {
                EmailAuthentication emailAuthentication = (EmailAuthentication) this.arguments.get("emailAuthentication");
                // The class itself decides how the value goes into the Bundle: as a Parcelable if
                // EmailAuthentication implements Parcelable, otherwise as a Serializable.
                if (Parcelable.class.isAssignableFrom(EmailAuthentication.class) || emailAuthentication == null) {
                    __outBundle.putParcelable("emailAuthentication", Parcelable.class.cast(emailAuthentication));
                } else if (Serializable.class.isAssignableFrom(EmailAuthentication.class)) {
                    __outBundle.putSerializable("emailAuthentication", Serializable.class.cast(emailAuthentication));
                } else {
                    // Thrown only when the class implements neither interface, and only at the
                    // moment the arguments are requested.
                    throw new UnsupportedOperationException(EmailAuthentication.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("encodedPasswordHex")) {
                String encodedPasswordHex = (String) this.arguments.get("encodedPasswordHex");
                __outBundle.putString("encodedPasswordHex", encodedPasswordHex);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The navigation graph maps this id to the two-factor code destination.
            return R.id.action_masterPasswordEnterPasswordScreen_to_loginRequireTwoFactorCode;
        }
    }
}
