/*
 * Provides typed views for the sign_in_enter_email_screen layout: an action bar nested binding, a
 * continue button, and the email field with its input layout. The class does not implement
 * ViewBinding and has only the three-argument inflate. That inflate feeds bind, which resolves
 * four IDs under a ConstraintLayout root in order. bind returns the holder when all four are
 * found, and otherwise throws a NullPointerException naming the first one missing.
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
 * Holds the views of the sign_in_enter_email_screen layout.
 */
public final class SignInEnterEmailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding3 actionBar;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  private SignInEnterEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull MaterialButton continueButton,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailInputLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.continueButton = continueButton;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInEnterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Attaching is done separately by addView
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sign_in_enter_email_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInEnterEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar view is null-checked first and then wrapped by ActionBarBinding3.bind. The
      // field holds that nested binding, not the raw view.
      ActionBarBinding3 binding_actionBar = ActionBarBinding3.bind(actionBar);

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      return new SignInEnterEmailBinding((ConstraintLayout) rootView, binding_actionBar,
          continueButton, emailEditText, emailInputLayout);
    }
    // Control reaches here only via a break. id then holds the ID of the first view that was not
    // found, for example email_input_layout if the other three resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
