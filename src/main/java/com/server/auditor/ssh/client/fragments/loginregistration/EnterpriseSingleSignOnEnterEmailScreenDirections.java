/*
 * Packs the arguments for the one navigation action that leaves the enterprise sign-on email
 * screen and carries an AuthenticationModel to the vault unlock destination. The static factory
 * builds an action object that keeps the model in a private map. The navigation component then
 * reads getActionId for the destination and getArguments for a Bundle holding the model under the
 * key "authenticationModel". equals and hashCode compare the model and the action id, so two
 * actions built from equal models count as the same.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.io.Serializable;
import java.util.HashMap;

public class EnterpriseSingleSignOnEnterEmailScreenDirections {
  @NonNull
  public static ActionToUnlockYourVault actionToUnlockYourVault(
      @NonNull AuthenticationModel authenticationModel) {
    return new ActionToUnlockYourVault(authenticationModel);
  }

  public static class ActionToUnlockYourVault implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null at construction with IllegalArgumentException, so the map always holds a
     * non-null model for the getter, equals and the Bundle.
     */
    @SuppressWarnings("unchecked")
    private ActionToUnlockYourVault(@NonNull AuthenticationModel authenticationModel) {
      if (authenticationModel == null) {
        throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authenticationModel", authenticationModel);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("authenticationModel")) {
        AuthenticationModel authenticationModel = (AuthenticationModel) arguments.get("authenticationModel");
        // The branch is chosen from the declared class, not the runtime object. If
        // AuthenticationModel implements Parcelable, the model is written with putParcelable;
        // otherwise, if it is Serializable, it is written with putSerializable; otherwise the call
        // throws UnsupportedOperationException when the Bundle is built, not when the action is
        // created. A null value would take the Parcelable branch, since Class.cast(null) returns
        // null.
        if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || authenticationModel == null) {
          __result.putParcelable("authenticationModel", Parcelable.class.cast(authenticationModel));
        } else if (Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
          __result.putSerializable("authenticationModel", Serializable.class.cast(authenticationModel));
        } else {
          throw new UnsupportedOperationException(AuthenticationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_enterpriseSingleSignOnEnterEmailScreen_to_unlockYourTermiusVaultScreen;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AuthenticationModel getAuthenticationModel() {
      return (AuthenticationModel) arguments.get("authenticationModel");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Presence of the key is compared first and then the model by equals; the getClass test
      // above keeps an action of another class with the same model from matching.
      ActionToUnlockYourVault that = (ActionToUnlockYourVault) object;
      if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
        return false;
      }
      if (getAuthenticationModel() != null ? !getAuthenticationModel().equals(that.getAuthenticationModel()) : that.getAuthenticationModel() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds each field into a running value with multiplier 31, starting at 1; for a model hash
      // h the result is (31 + h) * 31 + action id, and int overflow wraps.
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEnterpriseSingleSignOnEnterEmailScreenToUnlockYourAcmeVaultScreen(actionId=" + getActionId() + "){"
          + "authenticationModel=" + getAuthenticationModel()
          + "}";
    }
  }
}
