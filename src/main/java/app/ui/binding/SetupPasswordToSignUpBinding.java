/*
 * Gathers the views of the setup_password_to_sign_up_screen layout: two nested bindings, for the
 * action bar and the password strength section, plus the password field, its input layout and the
 * continue button. Only the three-argument inflate exists, and the class does not implement
 * ViewBinding. bind checks five IDs in order below a ConstraintLayout root. It wraps the two
 * container views in their own bindings and throws a NullPointerException with the first missing
 * ID's name if any lookup returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Holds the views of the setup_password_to_sign_up_screen layout; the strength meter is reached
 * through passwordStrengthSection.
 */
public final class SetupPasswordToSignUpBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding3 actionBar;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final PasswordStrengthBinding passwordStrengthSection;

  private SetupPasswordToSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull MaterialButton continueButton,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordInputLayout,
      @NonNull PasswordStrengthBinding passwordStrengthSection) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.continueButton = continueButton;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordStrengthSection = passwordStrengthSection;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupPasswordToSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setup_password_to_sign_up_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupPasswordToSignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is found as a plain View and immediately passed to ActionBarBinding3.bind.
      // Only the resulting binding is kept.
      ActionBarBinding3 binding_actionBar = ActionBarBinding3.bind(actionBar);

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.password_strength_section;
      // Like the action bar, the strength section is first checked for null as a plain View. It is
      // then handed to PasswordStrengthBinding.bind, so its inner views are reached through that
      // binding.
      View passwordStrengthSection = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection == null) {
        break missingId;
      }
      PasswordStrengthBinding binding_passwordStrengthSection =
          PasswordStrengthBinding.bind(passwordStrengthSection);

      // Reached only after all five IDs resolved. A root of any class other than ConstraintLayout
      // makes this cast throw.
      return new SetupPasswordToSignUpBinding((ConstraintLayout) rootView, binding_actionBar,
          continueButton, passwordEditText, passwordInputLayout, binding_passwordStrengthSection);
    }
    // Because id is reassigned before each lookup, the name resolved here is that of the first
    // view, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
