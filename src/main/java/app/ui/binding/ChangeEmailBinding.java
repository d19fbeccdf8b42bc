/*
 * Binds the change_email layout to typed fields: the root ConstraintLayout, a nested action-bar
 * binding, four guidelines, the email and password input pairs, an image, two text views and a
 * confirm button. inflate builds the view tree from the layout and hands its root to bind. bind
 * finds each child by id and either returns a fully populated instance or throws, naming the first
 * id it could not find. Callers read the public fields directly after either call and use getRoot
 * for the view to show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class ChangeEmailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a raw view: during bind the included action-bar view is wrapped in its own binding, so its
   * children are reached through this object.
   */
  @NonNull
  public final IncludedActionBarBinding actionBar;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final Guideline contentGuide;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  /**
   * Private; instances come only from bind, after every lookup has returned a non-null view, which
   * is what the non-null annotations on the fields rely on.
   */
  private ChangeEmailBinding(@NonNull ConstraintLayout rootView, @NonNull IncludedActionBarBinding actionBar,
      @NonNull Guideline bottomGuide, @NonNull MaterialButton confirmButton,
      @NonNull Guideline contentGuide, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView description, @NonNull TextInputEditText emailEditText,
      @NonNull TextInputLayout emailInputLayout, @NonNull Guideline endGuide,
      @NonNull AppCompatImageView image, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordInputLayout, @NonNull Guideline startGuide,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomGuide = bottomGuide;
    this.confirmButton = confirmButton;
    this.contentGuide = contentGuide;
    this.contentLayout = contentLayout;
    this.description = description;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.endGuide = endGuide;
    this.image = image;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.startGuide = startGuide;
    this.title = title;
  }

  /**
   * Returns the same view that was passed to bind or produced by inflate, already cast to
   * ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters for the
    // root, while attaching is left to the explicit addView below. When attachToParent is true the
    // parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeEmailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Each lookup first records its id and then breaks out of this labeled block on null, so the
    // code after the block always knows which view was missing. Reaching the return means all
    // fourteen lookups succeeded, done in alphabetical order of field name.
    missingId: {
      id = com.server.auditor.ssh.client.R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.action_bar);
      if (actionBar == null) {
        break missingId;
      }
      // Binding of the included layout is delegated to IncludedActionBarBinding.bind; anything
      // that call throws leaves this method directly instead of going through the missing-id
      // message below.
      IncludedActionBarBinding binding_actionBar = IncludedActionBarBinding.bind(actionBar);

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_guide);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.confirm_button);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_guide;
      Guideline contentGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.content_guide);
      if (contentGuide == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      TextInputEditText emailEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.email_edit_text);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.email_input_layout);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported R, so this lookup behaves like the
      // ones around it.
      id = com.server.auditor.ssh.client.R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.password_edit_text);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.password_input_layout);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException even though every child was found.
      return new ChangeEmailBinding((ConstraintLayout) rootView, binding_actionBar, bottomGuide,
          confirmButton, contentGuide, contentLayout, description, emailEditText,
          emailInputLayout, endGuide, image, passwordEditText, passwordInputLayout, startGuide,
          title);
    }
    // Turns the last recorded id into its resource name in package:type/entry form, so the message
    // names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
