/*
 * Looks up the confirm button and message text of the fingerprint_prompt layout once and keeps
 * them in final fields under a ConstraintLayout root. Both inflate overloads lead to bind. bind
 * fails with the name of the first view it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class FingerprintPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView fingerprintMessage;

  private FingerprintPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull TextView fingerprintMessage) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.fingerprintMessage = fingerprintMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fingerprint_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintPromptBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, confirm button first, and id keeps the last one tried. If both
    // views are missing, only R.id.confirm_button is named.
    missingId: {
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.fingerprint_message;
      TextView fingerprintMessage = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintMessage == null) {
        break missingId;
      }

      // Reached only when both views were found; a root of another type than ConstraintLayout
      // throws ClassCastException here.
      return new FingerprintPromptBinding((ConstraintLayout) rootView, confirmButton,
          fingerprintMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
