/*
 * Describes the one navigation action from the password setup screen to the sign-in chooser, which
 * carries a feature type and two flags. The factory fills a private map with all three values. The
 * navigation component reads getActionId for the target and getArguments for a Bundle with the
 * keys featureType, needSyncKeysAndPasswords and needCreateTrialAccount. The typed getters unbox
 * the same map entries, and equals, hashCode and toString are built from those getters.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public class SetupPasswordToSignUpScreenDirections {
  @NonNull
  public static ActionToSignInChooserScreen actionToSignInChooserScreen(int featureType,
      boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
    return new ActionToSignInChooserScreen(featureType, needSyncKeysAndPasswords, needCreateTrialAccount);
  }

  public static class ActionToSignInChooserScreen implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Every key is stored here and the map is not changed later, so each containsKey test below is
     * true and each getter finds its value.
     */
    @SuppressWarnings("unchecked")
    private ActionToSignInChooserScreen(int featureType, boolean needSyncKeysAndPasswords,
        boolean needCreateTrialAccount) {
      this.arguments.put("featureType", featureType);
      this.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      this.arguments.put("needCreateTrialAccount", needCreateTrialAccount);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changes made to a returned Bundle do not reach
      // the stored arguments.
      Bundle __result = new Bundle();
      if (arguments.containsKey("featureType")) {
        // Casting the Object to int unboxes the stored Integer; a missing entry would make this
        // throw NullPointerException.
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
      return R.id.action_setupPasswordToSignUpScreen_to_signInChooserScreen;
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
      // Each field is checked for presence first and then by value; ints and booleans are compared
      // with != because the getters return primitives.
      ActionToSignInChooserScreen that = (ActionToSignInChooserScreen) object;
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
      // Example: featureType 2, needSyncKeysAndPasswords true and needCreateTrialAccount false
      // give 1*31+2=33, then 33*31+1=1024, then 1024*31+0=31744, and the last step adds
      // 31744*31=984064 to the action id; any overflow wraps in int arithmetic.
      result = 31 * result + getFeatureType();
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the fields in constructor order after the action id, for logging.
      return "ActionSetupPasswordToSignUpScreenToSignInChooserScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + "}";
    }
  }
}
