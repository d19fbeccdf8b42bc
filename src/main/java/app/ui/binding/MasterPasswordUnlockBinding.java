/*
 * Binds master_password_unlock: a TextInputEditText, a TextInputLayout and an unlock button under
 * a ConstraintLayout root. Every inflate path ends in bind. bind resolves the three views by id in
 * order and throws with the resource name of the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.server.auditor.ssh.client.R;

public final class MasterPasswordUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * passwordEditText and passwordInputLayout are each found by their own id, and bind does not
   * check that one sits inside the other.
   */
  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final MaterialButton unlockButton;

  private MasterPasswordUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordInputLayout,
      @NonNull MaterialButton unlockButton) {
    this.rootView = rootView;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.unlockButton = unlockButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterPasswordUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MasterPasswordUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The flag branch below adds the root, and it
    // throws on a null parent.
    View root = inflater.inflate(R.layout.master_password_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterPasswordUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.password_edit_text;
      // The generic lookup casts at this assignment, so a view under password_edit_text that is
      // not a TextInputEditText throws ClassCastException instead of reaching the null check.
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.unlock_button;
      MaterialButton unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the child lookups, so a root of another class passes
      // them and fails only here.
      return new MasterPasswordUnlockBinding((ConstraintLayout) rootView, passwordEditText,
          passwordInputLayout, unlockButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
