/*
 * Carries one required navigation argument, an AuthResponseModel, for a screen. The private
 * constructor leaves fromBundle as the only way to build an instance, and it either stores a
 * non-null model under its key or throws. equals, hashCode and toString all read that single value
 * back through getAuthResponseModel.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

import java.io.Serializable;
import java.util.HashMap;

public class UnsyncedPersonalDataScreenArgs implements NavArgs {
  /**
   * Untyped map holding a single entry keyed "authResponseModel"; the getter casts its value back
   * to AuthResponseModel.
   */
  private final HashMap arguments = new HashMap();

  private UnsyncedPersonalDataScreenArgs() {
  }

  public static UnsyncedPersonalDataScreenArgs fromBundle(Bundle bundle) {
    UnsyncedPersonalDataScreenArgs __result = new UnsyncedPersonalDataScreenArgs();
    // Class loader is set so the Bundle can unparcel the app's AuthResponseModel class when
    // bundle.get reads it.
    bundle.setClassLoader(UnsyncedPersonalDataScreenArgs.class.getClassLoader());
    if (bundle.containsKey("authResponseModel")) {
      // Checks the declared class, so the result is the same on every call; only a model type
      // implementing neither interface reaches the UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(AuthResponseModel.class) || Serializable.class.isAssignableFrom(AuthResponseModel.class)) {
        AuthResponseModel authResponseModel = (AuthResponseModel) bundle.get("authResponseModel");
        // A present key holding null is also rejected, so getAuthResponseModel is non-null on
        // every instance fromBundle returns.
        if (authResponseModel == null) {
          throw new IllegalArgumentException("Argument \"authResponseModel\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("authResponseModel", authResponseModel);
      } else {
        throw new UnsupportedOperationException(AuthResponseModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"authResponseModel\" is missing and does not have an android:defaultValue");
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
    UnsyncedPersonalDataScreenArgs that = (UnsyncedPersonalDataScreenArgs) object;
    if (arguments.containsKey("authResponseModel") != that.arguments.containsKey("authResponseModel")) {
      return false;
    }
    // Null-safe comparison that delegates to AuthResponseModel.equals.
    if (getAuthResponseModel() != null ? !getAuthResponseModel().equals(that.getAuthResponseModel()) : that.getAuthResponseModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "UnsyncedPersonalDataScreenArgs{" +
        "authResponseModel=" + getAuthResponseModel() +
        "}";
  }

  @SuppressWarnings("unchecked")
  public AuthResponseModel getAuthResponseModel() {
    return (AuthResponseModel) arguments.get("authResponseModel");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hash is 31 plus the model's hash, e.g. a model hash of 5 gives 31*1+5 = 36; it uses the same
    // value equals compares.
    result = 31 * result + (getAuthResponseModel() != null ? getAuthResponseModel().hashCode() : 0);
    return result;
  }
}
