/*
 * Binds the password_prompt layout: a ConstraintLayout root with a prompt TextView, a
 * TextInputEditText inside a TextInputLayout, and two MaterialButtons. The inflate overloads
 * create the view tree and defer to bind. bind resolves five views by ID in a set order and
 * returns an instance only when every lookup finds a view. On the first lookup that finds nothing,
 * it throws a NullPointerException naming the absent ID.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.server.auditor.ssh.client.R;

public final class PasswordPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both interactiveInputField and interactiveInputLayout come from separate IDs. Each must exist
   * in the layout on its own, or bind fails.
   */
  @NonNull
  public final TextInputEditText interactiveInputField;

  @NonNull
  public final TextInputLayout interactiveInputLayout;

  @NonNull
  public final TextView interactivePrompt;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton submitButton;

  private PasswordPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText interactiveInputField,
      @NonNull TextInputLayout interactiveInputLayout, @NonNull TextView interactivePrompt,
      @NonNull MaterialButton secondaryButton, @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.interactiveInputField = interactiveInputField;
    this.interactiveInputLayout = interactiveInputLayout;
    this.interactivePrompt = interactivePrompt;
    this.secondaryButton = secondaryButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, because false is passed. parent, if any, only
    // shapes the layout parameters. Attachment follows on request through addView, which fails on
    // a null parent.
    View root = inflater.inflate(R.layout.password_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordPromptBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for error reporting. If interactive_prompt and submit_button are both missing,
    // the message names interactive_prompt, because id is set to it first and the block is left at
    // once.
    missingId: {
      id = R.id.interactive_input_field;
      // A view under this ID that is not a TextInputEditText causes a ClassCastException here
      // rather than a missing-view error.
      TextInputEditText interactiveInputField = ViewBindings.findChildViewById(rootView, id);
      if (interactiveInputField == null) {
        break missingId;
      }

      id = R.id.interactive_input_layout;
      TextInputLayout interactiveInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactiveInputLayout == null) {
        break missingId;
      }

      id = R.id.interactive_prompt;
      TextView interactivePrompt = ViewBindings.findChildViewById(rootView, id);
      if (interactivePrompt == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PasswordPromptBinding((ConstraintLayout) rootView, interactiveInputField,
          interactiveInputLayout, interactivePrompt, secondaryButton, submitButton);
    }
    // id still holds the lookup that failed, so the resource name identifies exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
