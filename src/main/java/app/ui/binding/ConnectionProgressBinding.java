/*
 * Binds the connection progress layout: a LinearLayout root with nine MaterialButtons and one
 * ConnectionProgressView, all required. inflate builds the tree from R.layout.connection_progress
 * and hands its root to bind. bind finds the ten children by ID in alphabetical order and builds
 * an instance with all of them, or throws NullPointerException naming the first missing ID. The
 * buttons and the progress view are exposed as public final fields, and nothing here attaches
 * listeners to them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ConnectionProgressView;

public final class ConnectionProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addFingerprintStepButton;

  @NonNull
  public final MaterialButton addIdentityStepButton;

  @NonNull
  public final MaterialButton addInteractiveStepButton;

  @NonNull
  public final MaterialButton addKeyStepButton;

  @NonNull
  public final MaterialButton addPasswordStepButton;

  /**
   * The only field not typed as MaterialButton. The view with this ID must be a
   * ConnectionProgressView or a subclass.
   */
  @NonNull
  public final ConnectionProgressView connectionProgressView;

  @NonNull
  public final MaterialButton hideProgressButton;

  @NonNull
  public final MaterialButton markFailedButton;

  @NonNull
  public final MaterialButton markSuccessButton;

  @NonNull
  public final MaterialButton showProgressButton;

  /**
   * Nine of the ten child parameters share the type MaterialButton, so their order could be
   * swapped without a compile error. bind passes them in the same alphabetical order as this list.
   */
  private ConnectionProgressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addFingerprintStepButton,
      @NonNull MaterialButton addIdentityStepButton,
      @NonNull MaterialButton addInteractiveStepButton, @NonNull MaterialButton addKeyStepButton,
      @NonNull MaterialButton addPasswordStepButton, @NonNull ConnectionProgressView connectionProgressView,
      @NonNull MaterialButton hideProgressButton, @NonNull MaterialButton markFailedButton,
      @NonNull MaterialButton markSuccessButton, @NonNull MaterialButton showProgressButton) {
    this.rootView = rootView;
    this.addFingerprintStepButton = addFingerprintStepButton;
    this.addIdentityStepButton = addIdentityStepButton;
    this.addInteractiveStepButton = addInteractiveStepButton;
    this.addKeyStepButton = addKeyStepButton;
    this.addPasswordStepButton = addPasswordStepButton;
    this.connectionProgressView = connectionProgressView;
    this.hideProgressButton = hideProgressButton;
    this.markFailedButton = markFailedButton;
    this.markSuccessButton = markSuccessButton;
    this.showProgressButton = showProgressButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the layout root, not parent, comes back for bind; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.connection_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionProgressBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block goes straight to the throw below, and id then still holds the ID
    // of the failed lookup.
    missingId: {
      id = R.id.add_fingerprint_step_button;
      MaterialButton addFingerprintStepButton = ViewBindings.findChildViewById(rootView, id);
      if (addFingerprintStepButton == null) {
        break missingId;
      }

      id = R.id.add_identity_step_button;
      MaterialButton addIdentityStepButton = ViewBindings.findChildViewById(rootView, id);
      if (addIdentityStepButton == null) {
        break missingId;
      }

      id = R.id.add_interactive_step_button;
      MaterialButton addInteractiveStepButton = ViewBindings.findChildViewById(rootView, id);
      if (addInteractiveStepButton == null) {
        break missingId;
      }

      id = R.id.add_key_step_button;
      MaterialButton addKeyStepButton = ViewBindings.findChildViewById(rootView, id);
      if (addKeyStepButton == null) {
        break missingId;
      }

      id = R.id.add_password_step_button;
      MaterialButton addPasswordStepButton = ViewBindings.findChildViewById(rootView, id);
      if (addPasswordStepButton == null) {
        break missingId;
      }

      id = R.id.connection_progress_view;
      // Example: if this ID exists but holds a plain View, the lookup finds it, but the assignment
      // to ConnectionProgressView throws ClassCastException rather than the missing-view error.
      ConnectionProgressView connectionProgressView = ViewBindings.findChildViewById(rootView, id);
      if (connectionProgressView == null) {
        break missingId;
      }

      id = R.id.hide_progress_button;
      MaterialButton hideProgressButton = ViewBindings.findChildViewById(rootView, id);
      if (hideProgressButton == null) {
        break missingId;
      }

      // mark_failed_button and mark_success_button are checked before show_progress_button, so a
      // layout missing both mark_success_button and show_progress_button reports only
      // mark_success_button.
      id = R.id.mark_failed_button;
      MaterialButton markFailedButton = ViewBindings.findChildViewById(rootView, id);
      if (markFailedButton == null) {
        break missingId;
      }

      id = R.id.mark_success_button;
      MaterialButton markSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (markSuccessButton == null) {
        break missingId;
      }

      id = R.id.show_progress_button;
      MaterialButton showProgressButton = ViewBindings.findChildViewById(rootView, id);
      if (showProgressButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ConnectionProgressBinding((LinearLayout) rootView, addFingerprintStepButton,
          addIdentityStepButton, addInteractiveStepButton, addKeyStepButton, addPasswordStepButton,
          connectionProgressView, hideProgressButton, markFailedButton, markSuccessButton,
          showProgressButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
