/*
 * Builds the navigation requests that leave the vault-unlock screen. Each static factory returns a
 * NavDirections that pairs a fixed action id from R.id with the arguments the next screen needs.
 * The two argument-carrying classes store their values in a private map when constructed and
 * reject nulls there. Every call to getArguments turns that map into a fresh Bundle, and the
 * getters read the same map back. equals and hashCode use the stored arguments plus the action id.
 * The logout move carries no arguments and uses the library's ActionOnlyNavDirections.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds no state of its own; every factory call creates a new, independent direction object.
 */
public class UnlockVaultDirections {

    @NonNull
    public static ToUnsyncedPersonalDataScreenAction actionToUnsyncedPersonalDataScreen(@NonNull AuthResponseModel authResponseModel) {
        return new ToUnsyncedPersonalDataScreenAction(authResponseModel);
    }

    @NonNull
    public static NavDirections actionToLogoutConfirmationScreen() {
        // No arguments travel with this move, so the library class that carries only an action id
        // is enough.
        return new ActionOnlyNavDirections(R.id.action_unlockYourTermiusVaultScreen_to_logoutConfirmationScreen);
    }

    @NonNull
    public static ToLoginRequireTwoFactorCodeAction actionToLoginRequireTwoFactorCode(@NonNull EmailAuthentication emailAuthentication, @NonNull String encodedPasswordHex) {
        return new ToLoginRequireTwoFactorCodeAction(emailAuthentication, encodedPasswordHex);
    }

    public static class ToUnsyncedPersonalDataScreenAction implements NavDirections {
        /**
         * Raw map from argument name to value. Values come back out through unchecked casts, so a
         * wrong type stored under a key would only surface as a ClassCastException in a getter or
         * in getArguments.
         */
        private final HashMap arguments = new HashMap();

        private ToUnsyncedPersonalDataScreenAction(@NonNull AuthResponseModel authResponseModel) {
            // The check runs before the put, so the map never holds a null under this key.
            if (authResponseModel == null) {
                throw new IllegalArgumentException("Argument \"authResponseModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("authResponseModel", authResponseModel);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so callers may modify the returned Bundle
            // without affecting this object or later calls.
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("authResponseModel")) {
                AuthResponseModel authResponseModel = (AuthResponseModel) this.arguments.get("authResponseModel");
                // The branch depends on whether AuthResponseModel implements Parcelable or
                // Serializable, not on the value. The null test would route a null value to
                // putParcelable, which the constructor already prevents.
                if (Parcelable.class.isAssignableFrom(AuthResponseModel.class) || authResponseModel == null) {
                    __outBundle.putParcelable("authResponseModel", Parcelable.class.cast(authResponseModel));
                } else if (Serializable.class.isAssignableFrom(AuthResponseModel.class)) {
                    __outBundle.putSerializable("authResponseModel", Serializable.class.cast(authResponseModel));
                } else {
                    // Reached only if AuthResponseModel implements neither interface; the failure
                    // then happens every time the arguments are requested, not at construction.
                    throw new UnsupportedOperationException(AuthResponseModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // Fixed for this class, so two instances can differ only by their argument.
            return R.id.action_unlockYourTermiusVaultScreen_to_unsyncedPersonalDataScreen;
        }

        @NonNull
        public AuthResponseModel getAuthResponseModel() {
            // Never null in practice, because the constructor refuses null and nothing else writes
            // the map.
            return (AuthResponseModel) this.arguments.get("authResponseModel");
        }

        @Override
        public boolean equals(Object object) {
            boolean result = true;
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToUnsyncedPersonalDataScreenAction that = (ToUnsyncedPersonalDataScreenAction) object;
            // The constructor always stores the key, so both sides normally contain it; the
            // comparison keeps equals consistent if that ever changes.
            if (this.arguments.containsKey("authResponseModel") != that.arguments.containsKey("authResponseModel")) {
                return false;
            }
            // Equality of the whole action therefore rests on AuthResponseModel's own equals; if
            // that class keeps identity equality, two separately built actions differ.
            if (getAuthResponseModel() != null) {
                if (!getAuthResponseModel().equals(that.getAuthResponseModel())) {
                    return false;
                }
            } else if (that.getAuthResponseModel() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                result = false;
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Worked example: with a model hash of h and action id a, the result is (h + 31) * 31
            // + a, so h = 0 gives 961 + a. The int arithmetic wraps on overflow.
            return ((((getAuthResponseModel() != null ? getAuthResponseModel().hashCode() : 0) + 31) * 31) + getActionId());
        }

        @Override
        public String toString() {
            // Embeds the model's own toString output.
            return "ActionUnlockYourShellboxVaultScreenToUnsyncedPersonalDataScreen(actionId=" + getActionId() + "){authResponseModel=" + getAuthResponseModel() + "}";
        }
    }

    public static class ToLoginRequireTwoFactorCodeAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToLoginRequireTwoFactorCodeAction(@NonNull EmailAuthentication emailAuthentication, @NonNull String encodedPasswordHex) {
            // Same rule as the other action: a null argument causes an IllegalArgumentException at
            // runtime instead of a stored null.
            if (emailAuthentication == null) {
                throw new IllegalArgumentException("Argument \"emailAuthentication\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("emailAuthentication", emailAuthentication);
            // This check runs after emailAuthentication was already put, but the exception
            // discards the half-filled object anyway.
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
                // As above, the chosen branch depends only on which interface EmailAuthentication
                // implements.
                if (Parcelable.class.isAssignableFrom(EmailAuthentication.class) || emailAuthentication == null) {
                    __outBundle.putParcelable("emailAuthentication", Parcelable.class.cast(emailAuthentication));
                } else if (Serializable.class.isAssignableFrom(EmailAuthentication.class)) {
                    __outBundle.putSerializable("emailAuthentication", Serializable.class.cast(emailAuthentication));
                } else {
                    throw new UnsupportedOperationException(EmailAuthentication.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("encodedPasswordHex")) {
                // Stored as a plain string under its argument name; the screen reading the Bundle
                // must use the same key.
                __outBundle.putString("encodedPasswordHex", (String) this.arguments.get("encodedPasswordHex"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The constant that distinguishes this move from the other unlock-screen actions.
            return R.id.action_unlockYourTermiusVaultScreen_to_loginRequireTwoFactorCode;
        }

        @NonNull
        public EmailAuthentication getEmailAuthentication() {
            return (EmailAuthentication) this.arguments.get("emailAuthentication");
        }

        @NonNull
        public String getEncodedPasswordHex() {
            // The constructor guarantees this is non-null.
            return (String) this.arguments.get("encodedPasswordHex");
        }

        @Override
        public boolean equals(Object object) {
            boolean result = true;
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToLoginRequireTwoFactorCodeAction that = (ToLoginRequireTwoFactorCodeAction) object;
            if (this.arguments.containsKey("emailAuthentication") != that.arguments.containsKey("emailAuthentication")) {
                return false;
            }
            // Compares emailAuthentication first, then encodedPasswordHex, returning false at the
            // first mismatch.
            if (getEmailAuthentication() != null) {
                if (!getEmailAuthentication().equals(that.getEmailAuthentication())) {
                    return false;
                }
            } else if (that.getEmailAuthentication() != null) {
                return false;
            }
            if (this.arguments.containsKey("encodedPasswordHex") != that.arguments.containsKey("encodedPasswordHex")) {
                return false;
            }
            if (getEncodedPasswordHex() != null) {
                if (!getEncodedPasswordHex().equals(that.getEncodedPasswordHex())) {
                    return false;
                }
            } else if (that.getEncodedPasswordHex() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                result = false;
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Worked example: with hashes e = 1 for emailAuthentication and p = 2 for the string,
            // ((1 + 31) * 31 + 2) * 31 = 994 * 31 = 30814, plus the action id.
            return ((((((getEmailAuthentication() != null ? getEmailAuthentication().hashCode() : 0) + 31) * 31) + (getEncodedPasswordHex() != null ? getEncodedPasswordHex().hashCode() : 0)) * 31) + getActionId());
        }

        @Override
        public String toString() {
            // Includes encodedPasswordHex verbatim, so anything that prints this object shows that
            // value.
            return "ActionUnlockYourShellboxVaultScreenToLoginRequireTwoFactorCode(actionId=" + getActionId() + "){emailAuthentication=" + getEmailAuthentication() + ", encodedPasswordHex=" + getEncodedPasswordHex() + "}";
        }
    }
}
