/*
 * Builds the navigation directions for leaving the master password e-mail screen. The logout
 * action has no arguments and is only an action id. The password-screen action holds a non-null
 * AuthenticationModel and turns it into a Bundle only when the navigation library asks for
 * getArguments, pairing it with its own action id.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Actions that leave the master password e-mail screen: on to the password screen with the
 * authentication model, or into the logout flow.
 */
public class MasterPasswordEnterEmailScreenDirections {

    @NonNull
    public static ActionMasterPasswordEnterEmailScreenToMasterPasswordEnterPasswordScreen actionMasterPasswordEnterEmailScreenToMasterPasswordEnterPasswordScreen(@NonNull AuthenticationModel authenticationModel) {
        return new ActionMasterPasswordEnterEmailScreenToMasterPasswordEnterPasswordScreen(authenticationModel);
    }

    @NonNull
    public static NavDirections actionMasterPasswordEnterEmailScreenToAccountLogoutFlow() {
        return new ActionOnlyNavDirections(R.id.action_masterPasswordEnterEmailScreen_to_account_logout_flow);
    }

    public static class ActionMasterPasswordEnterEmailScreenToMasterPasswordEnterPasswordScreen implements NavDirections {
        /**
         * Keyed by argument name; the constructor always puts "authenticationModel", so
         * getArguments always finds it.
         */
        private final HashMap arguments = new HashMap();

        private ActionMasterPasswordEnterEmailScreenToMasterPasswordEnterPasswordScreen(@NonNull AuthenticationModel authenticationModel) {
            // A null model throws IllegalArgumentException here, before any navigation starts.
            if (authenticationModel == null) {
                throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("authenticationModel", authenticationModel);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle on each call, so a caller that changes it leaves this action's map as
            // it was.
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("authenticationModel")) {
                AuthenticationModel authenticationModel = (AuthenticationModel) this.arguments.get("authenticationModel");
                // Picks the Bundle writer from the declared type: putParcelable when
                // AuthenticationModel implements Parcelable, otherwise putSerializable when it is
                // Serializable. A type that is neither throws UnsupportedOperationException every
                // time the arguments are read. The null test only matters for a null value, which
                // the constructor already rejects.
                if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || authenticationModel == null) {
                    __outBundle.putParcelable("authenticationModel", Parcelable.class.cast(authenticationModel));
                } else if (Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
                    __outBundle.putSerializable("authenticationModel", Serializable.class.cast(authenticationModel));
                } else {
                    throw new UnsupportedOperationException(AuthenticationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_masterPasswordEnterEmailScreen_to_masterPasswordEnterPasswordScreen;
        }
    }
}
