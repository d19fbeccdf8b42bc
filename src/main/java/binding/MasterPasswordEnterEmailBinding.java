/*
 * Binds the master_password_enter_email layout: a ConstraintLayout root holding two
 * MaterialButtons, an email TextInputEditText and the TextInputLayout around it. The inflate
 * overloads create the tree and delegate to bind. bind resolves the four views by ID in a fixed
 * order and builds an instance only when all four are found. A missing view raises a
 * NullPointerException carrying the resource name of the first ID that failed.
 */
package binding;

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

public final class MasterPasswordEnterEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextInputEditText emailEditText;

  /**
   * Found by its own ID, separately from emailEditText. The layout must give both the input layout
   * and its edit text IDs, or bind fails.
   */
  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final MaterialButton secondaryButton;

  private MasterPasswordEnterEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull TextInputEditText emailEditText,
      @NonNull TextInputLayout emailInputLayout, @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterPasswordEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MasterPasswordEnterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters and never attaches. Attaching is done by
    // the flag below, so the returned root is the layout's top view either way. attachToParent
    // true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.master_password_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterPasswordEnterEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the exception below names the first missing view in
    // this order. For example, if continue_button is found but email_edit_text is not, the message
    // names email_edit_text and the two remaining IDs are never checked.
    missingId: {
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

      id = R.id.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown after all lookups succeed.
      return new MasterPasswordEnterEmailBinding((ConstraintLayout) rootView, continueButton,
          emailEditText, emailInputLayout, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
