/*
 * Holds four navigation arguments for a screen, read from an Android Bundle. fromBundle is the
 * only way to build an instance because the constructor is private. It checks each key in turn and
 * throws on the first one that is missing or null, so every instance it returns has all four
 * entries. The typed getters cast values out of one shared untyped map, and equals, hashCode and
 * toString are all computed from those getter values.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.io.Serializable;
import java.util.HashMap;

public class SetupPasswordToSignUpScreenArgs implements NavArgs {
  /**
   * Keyed by argument name; values are a boxed Integer, two boxed Booleans and the
   * AuthenticationModel object, and each getter casts back to its own type.
   */
  private final HashMap arguments = new HashMap();

  private SetupPasswordToSignUpScreenArgs() {
  }

  public static SetupPasswordToSignUpScreenArgs fromBundle(Bundle bundle) {
    SetupPasswordToSignUpScreenArgs __result = new SetupPasswordToSignUpScreenArgs();
    // Set before any read so the Bundle can unparcel the app's own AuthenticationModel class with
    // this class loader when bundle.get runs below.
    bundle.setClassLoader(SetupPasswordToSignUpScreenArgs.class.getClassLoader());
    // Presence is checked first because getInt returns 0 for an absent key, which would otherwise
    // pass silently as a real feature type.
    if (bundle.containsKey("featureType")) {
      int featureType = bundle.getInt("featureType");
      __result.arguments.put("featureType", featureType);
    } else {
      throw new IllegalArgumentException("Required argument \"featureType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("authenticationModel")) {
      // This tests the declared class, not the value, so the outcome is the same on every call;
      // only a model type implementing neither interface reaches the
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
        AuthenticationModel authenticationModel = (AuthenticationModel) bundle.get("authenticationModel");
        // A key that is present but holds null is rejected as well, so getAuthenticationModel
        // never returns null on an instance built here.
        if (authenticationModel == null) {
          throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("authenticationModel", authenticationModel);
      } else {
        throw new UnsupportedOperationException(AuthenticationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"authenticationModel\" is missing and does not have an android:defaultValue");
    }
    // As with featureType, getBoolean would yield false for a missing key, so absence is treated
    // as an error rather than defaulting to false.
    if (bundle.containsKey("needCreateTrialAccount")) {
      boolean needCreateTrialAccount = bundle.getBoolean("needCreateTrialAccount");
      __result.arguments.put("needCreateTrialAccount", needCreateTrialAccount);
    } else {
      throw new IllegalArgumentException("Required argument \"needCreateTrialAccount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("needSyncKeysAndPasswords")) {
      boolean needSyncKeysAndPasswords = bundle.getBoolean("needSyncKeysAndPasswords");
      __result.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
    } else {
      throw new IllegalArgumentException("Required argument \"needSyncKeysAndPasswords\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SetupPasswordToSignUpScreenArgs that = (SetupPasswordToSignUpScreenArgs) object;
    // Key presence is compared before each value; since fromBundle always fills every key, these
    // presence checks pass for any two instances.
    if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
      return false;
    }
    if (getFeatureType() != that.getFeatureType()) {
      return false;
    }
    if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
      return false;
    }
    // Null-safe comparison that delegates to AuthenticationModel.equals; because fromBundle
    // rejects null, the null branch is not reached for built instances.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier hash over the same four values that equals compares, with booleans
    // folded in as 1 or 0; e.g. featureType 2, model hash 10, true, false gives 33, then 1033,
    // then 32024, then 992744.
    result = 31 * result + getFeatureType();
    result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
    result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
    result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SetupPasswordToSignUpScreenArgs{" +
        "featureType=" + getFeatureType() +
        ", authenticationModel=" + getAuthenticationModel() +
        ", needCreateTrialAccount=" + getNeedCreateTrialAccount() +
        ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords() +
        "}";
  }

  @SuppressWarnings("unchecked")
  public AuthenticationModel getAuthenticationModel() {
    return (AuthenticationModel) arguments.get("authenticationModel");
  }

  @SuppressWarnings("unchecked")
  public int getFeatureType() {
    // Unboxes the stored Integer; this would throw NullPointerException if the key were absent,
    // which fromBundle rules out.
    return (int) arguments.get("featureType");
  }

  @SuppressWarnings("unchecked")
  public boolean getNeedCreateTrialAccount() {
    return (boolean) arguments.get("needCreateTrialAccount");
  }

  @SuppressWarnings("unchecked")
  public boolean getNeedSyncKeysAndPasswords() {
    return (boolean) arguments.get("needSyncKeysAndPasswords");
  }
}
