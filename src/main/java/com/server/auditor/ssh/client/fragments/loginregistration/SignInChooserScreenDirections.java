/*
 * Offers the navigation actions that leave the sign-in chooser screen: two without arguments,
 * built as ActionOnlyNavDirections, and three action classes that carry values to the sign-up
 * chooser, the password setup screen and the vault unlock screen. Each action class keeps its
 * arguments in a private map filled once by its private constructor, so callers must go through
 * the static factories. The navigation component reads getActionId for the destination and
 * getArguments for the Bundle. The typed getters, equals, hashCode and toString all read that same
 * map.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.io.Serializable;
import java.util.HashMap;

public class SignInChooserScreenDirections {
  /**
   * Has no arguments of its own; only the action id is passed on.
   */
  @NonNull
  public static NavDirections actionToEnterpriseSingleSignOnEnterEmailScreen() {
    return new ActionOnlyNavDirections(R.id.action_signInChooserScreen_to_enterpriseSingleSignOnEnterEmailScreen);
  }

  /**
   * The two flags come in the order needCreateTrialAccount, then needSyncKeysAndPasswords, which
   * is the reverse of actionToSignUpChooserScreen; both are plain booleans, so swapping them still
   * compiles.
   */
  @NonNull
  public static ActionToSetupPasswordToSignUpScreen actionToSetupPasswordToSignUpScreen(
      int featureType, @NonNull AuthenticationModel authenticationModel,
      boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
    return new ActionToSetupPasswordToSignUpScreen(featureType, authenticationModel, needCreateTrialAccount, needSyncKeysAndPasswords);
  }

  @NonNull
  public static NavDirections actionToSignInEnterEmailScreen() {
    return new ActionOnlyNavDirections(R.id.action_signInChooserScreen_to_signInEnterEmailScreen);
  }

  /**
   * Here needSyncKeysAndPasswords comes before needCreateTrialAccount, and the flags are passed to
   * the constructor in the order they are received.
   */
  @NonNull
  public static ActionToSignUpChooserScreen actionToSignUpChooserScreen(int featureType,
      boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
    return new ActionToSignUpChooserScreen(featureType, needSyncKeysAndPasswords, needCreateTrialAccount);
  }

  /**
   * Needs a non-null model; the constructor throws IllegalArgumentException for null.
   */
  @NonNull
  public static ActionToUnlockYourVaultScreen actionToUnlockYourVaultScreen(
      @NonNull AuthenticationModel authenticationModel) {
    return new ActionToUnlockYourVaultScreen(authenticationModel);
  }

  /**
   * Carries featureType and both flags to the sign-up chooser, using the same keys and Bundle
   * layout as the password setup screen's action to the sign-in chooser but under its own action
   * id.
   */
  public static class ActionToSignUpChooserScreen implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * All three keys are stored at construction and never removed, so each containsKey check in
     * getArguments and equals passes and the getters never unbox null.
     */
    @SuppressWarnings("unchecked")
    private ActionToSignUpChooserScreen(int featureType, boolean needSyncKeysAndPasswords,
        boolean needCreateTrialAccount) {
      this.arguments.put("featureType", featureType);
      this.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      this.arguments.put("needCreateTrialAccount", needCreateTrialAccount);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call; ints and booleans are copied into it by value, so
      // the stored arguments cannot be changed through it.
      Bundle __result = new Bundle();
      if (arguments.containsKey("featureType")) {
        int featureType = (int) arguments.get("featureType");
        __result.putInt("featureType", featureType);
      }
      if (arguments.containsKey("needSyncKeysAndPasswords")) {
        boolean needSyncKeysAndPasswords = (boolean) arguments.get("needSyncKeysAndPasswords");
        __result.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      }
      if (arguments.containsKey("needCreateTrialAccount")) {
        boolean needCreateTrialAccount = (boolean) arguments.get("needCreateTrialAccount");
        __result.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_signInChooserScreen_to_signUpChooserScreen;
    }

    @SuppressWarnings("unchecked")
    public int getFeatureType() {
      return (int) arguments.get("featureType");
    }

    @SuppressWarnings("unchecked")
    public boolean getNeedSyncKeysAndPasswords() {
      return (boolean) arguments.get("needSyncKeysAndPasswords");
    }

    @SuppressWarnings("unchecked")
    public boolean getNeedCreateTrialAccount() {
      return (boolean) arguments.get("needCreateTrialAccount");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Compares presence and then value for each key, then the action id; the getClass test above
      // keeps the other action classes here from ever being equal to this one, even with the same
      // values.
      ActionToSignUpChooserScreen that = (ActionToSignUpChooserScreen) object;
      if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
        return false;
      }
      if (getFeatureType() != that.getFeatureType()) {
        return false;
      }
      if (arguments.containsKey("needSyncKeysAndPasswords") != that.arguments.containsKey("needSyncKeysAndPasswords")) {
        return false;
      }
      if (getNeedSyncKeysAndPasswords() != that.getNeedSyncKeysAndPasswords()) {
        return false;
      }
      if (arguments.containsKey("needCreateTrialAccount") != that.arguments.containsKey("needCreateTrialAccount")) {
        return false;
      }
      if (getNeedCreateTrialAccount() != that.getNeedCreateTrialAccount()) {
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
      // Uses the same 31-based fold as the other actions; for example, featureType 0 with both
      // flags false gives 1*31+0=31, then 961, then 29791, and finally 923521 plus the action id.
      result = 31 * result + getFeatureType();
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignInChooserScreenToSignUpChooserScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + "}";
    }
  }

  /**
   * Carries the feature type, the authentication model and both flags to the password setup
   * screen; it is the only action here that combines a model with primitive values.
   */
  public static class ActionToSetupPasswordToSignUpScreen implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToSetupPasswordToSignUpScreen(int featureType,
        @NonNull AuthenticationModel authenticationModel, boolean needCreateTrialAccount,
        boolean needSyncKeysAndPasswords) {
      // featureType is stored before the null check, but a null model throws before the instance
      // is returned, so no caller ever holds an action with a half-filled map.
      this.arguments.put("featureType", featureType);
      if (authenticationModel == null) {
        throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authenticationModel", authenticationModel);
      this.arguments.put("needCreateTrialAccount", needCreateTrialAccount);
      this.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("featureType")) {
        int featureType = (int) arguments.get("featureType");
        __result.putInt("featureType", featureType);
      }
      if (arguments.containsKey("authenticationModel")) {
        AuthenticationModel authenticationModel = (AuthenticationModel) arguments.get("authenticationModel");
        // Makes the same choice as the vault unlock action, based on the declared class:
        // Parcelable first, then Serializable. If AuthenticationModel is neither, getArguments
        // throws UnsupportedOperationException after featureType has already been put into a
        // Bundle that is then lost.
        if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || authenticationModel == null) {
          __result.putParcelable("authenticationModel", Parcelable.class.cast(authenticationModel));
        } else if (Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
          __result.putSerializable("authenticationModel", Serializable.class.cast(authenticationModel));
        } else {
          throw new UnsupportedOperationException(AuthenticationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("needCreateTrialAccount")) {
        boolean needCreateTrialAccount = (boolean) arguments.get("needCreateTrialAccount");
        __result.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
      }
      if (arguments.containsKey("needSyncKeysAndPasswords")) {
        boolean needSyncKeysAndPasswords = (boolean) arguments.get("needSyncKeysAndPasswords");
        __result.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_signInChooserScreen_to_setupPasswordToSignUpScreen;
    }

    @SuppressWarnings("unchecked")
    public int getFeatureType() {
      return (int) arguments.get("featureType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AuthenticationModel getAuthenticationModel() {
      return (AuthenticationModel) arguments.get("authenticationModel");
    }

    @SuppressWarnings("unchecked")
    public boolean getNeedCreateTrialAccount() {
      return (boolean) arguments.get("needCreateTrialAccount");
    }

    @SuppressWarnings("unchecked")
    public boolean getNeedSyncKeysAndPasswords() {
      return (boolean) arguments.get("needSyncKeysAndPasswords");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToSetupPasswordToSignUpScreen that = (ActionToSetupPasswordToSignUpScreen) object;
      if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
        return false;
      }
      if (getFeatureType() != that.getFeatureType()) {
        return false;
      }
      if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
        return false;
      }
      // The model is compared with equals, so two distinct but equal models match; null on both
      // sides would also match, though the constructor never stores null.
      if (getAuthenticationModel() != null ? !getAuthenticationModel().equals(that.getAuthenticationModel()) : that.getAuthenticationModel() != null) {
        return false;
      }
      if (arguments.containsKey("needCreateTrialAccount") != that.arguments.containsKey("needCreateTrialAccount")) {
        return false;
      }
      if (getNeedCreateTrialAccount() != that.getNeedCreateTrialAccount()) {
        return false;
      }
      if (arguments.containsKey("needSyncKeysAndPasswords") != that.arguments.containsKey("needSyncKeysAndPasswords")) {
        return false;
      }
      if (getNeedSyncKeysAndPasswords() != that.getNeedSyncKeysAndPasswords()) {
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
      // Example: featureType 1, model hash h, needCreateTrialAccount true and
      // needSyncKeysAndPasswords false give 32, then 992+h, then (992+h)*31+1, then that times 31,
      // plus the action id at the end, with int overflow wrapping.
      result = 31 * result + getFeatureType();
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignInChooserScreenToSetupPasswordToSignUpScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", authenticationModel=" + getAuthenticationModel()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + "}";
    }
  }

  /**
   * Carries only the authentication model to the vault unlock screen; it matches the enterprise
   * email screen's action in shape but has this screen's action id and its own class, so the two
   * are never equal.
   */
  public static class ActionToUnlockYourVaultScreen implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToUnlockYourVaultScreen(@NonNull AuthenticationModel authenticationModel) {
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
        // The declared class picks putParcelable or putSerializable; a class that is neither makes
        // this call throw UnsupportedOperationException.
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
      return R.id.action_signInChooserScreen_to_unlockYourTermiusVaultScreen;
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
      ActionToUnlockYourVaultScreen that = (ActionToUnlockYourVaultScreen) object;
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
      // For a model with hash h, the result is (31 + h) * 31 + action id, with int overflow
      // wrapping; equal models under this action id always give the same hash, as equals requires.
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignInChooserScreenToUnlockYourAcmeVaultScreen(actionId=" + getActionId() + "){"
          + "authenticationModel=" + getAuthenticationModel()
          + "}";
    }
  }
}
