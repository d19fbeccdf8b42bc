/*
 * Holds the inflated biometric_prompt layout, whose root must be a ConstraintLayout. No child
 * views are looked up, so the binding exposes only that root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.server.auditor.ssh.client.R;

public final class BiometricPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BiometricPromptBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView does it afterwards, so attachToParent
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.biometric_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricPromptBinding bind(@NonNull View rootView) {
    // A cast lets null through, so without this check a null root would be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new BiometricPromptBinding((ConstraintLayout) rootView);
  }
}
