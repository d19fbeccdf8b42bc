/*
 * Gives typed access to the views of the two-factor code screen layout, so callers avoid repeated
 * findViewById calls. An instance comes either from inflate, which builds
 * R.layout.fragment_login_require_two_factor_code and passes the new root to bind, or from bind on
 * a view tree the caller already has. bind resolves five views and hands the included toolbar to
 * CancelActionBarBinding. On the first absent ID it throws a NullPointerException naming that ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.CancelActionBarBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.server.auditor.ssh.client.R;

public final class FragmentLoginRequireTwoFactorCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final CancelActionBarBinding toolbarLayout;

  @NonNull
  public final TextInputEditText totp2faCodeInputField;

  @NonNull
  public final TextInputLayout totp2faCodeInputLayout;

  private FragmentLoginRequireTwoFactorCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull TextView hintTextView,
      @NonNull CancelActionBarBinding toolbarLayout,
      @NonNull TextInputEditText totp2faCodeInputField,
      @NonNull TextInputLayout totp2faCodeInputLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.hintTextView = hintTextView;
    this.toolbarLayout = toolbarLayout;
    this.totp2faCodeInputField = totp2faCodeInputField;
    this.totp2faCodeInputLayout = totp2faCodeInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginRequireTwoFactorCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout parameters unresolved; the caller must supply
    // them when it later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRequireTwoFactorCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root rather than parent,
    // which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_login_require_two_factor_code, parent, false);
    // With attachToParent true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRequireTwoFactorCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so after any break the failing ID is still in id.
    int id;
    missingId: {
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) {
        break missingId;
      }
      // Only the include's root is found here; CancelActionBarBinding.bind then resolves the
      // toolbar's own inner views.
      CancelActionBarBinding toolbarLayout = CancelActionBarBinding.bind(toolbarLayoutView);

      id = R.id.totp2fa_code_input_field;
      TextInputEditText totp2faCodeInputField = ViewBindings.findChildViewById(rootView, id);
      if (totp2faCodeInputField == null) {
        break missingId;
      }

      id = R.id.totp2fa_code_input_layout;
      TextInputLayout totp2faCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (totp2faCodeInputLayout == null) {
        break missingId;
      }

      return new FragmentLoginRequireTwoFactorCodeBinding((ConstraintLayout) rootView,
          confirmButton, hintTextView, toolbarLayout, totp2faCodeInputField,
          totp2faCodeInputLayout);
    }
    // getResourceName gives the readable name, in the form package:id/confirm_button, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
