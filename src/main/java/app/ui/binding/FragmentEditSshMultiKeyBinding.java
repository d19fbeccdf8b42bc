/*
 * Collects the eleven required views of fragment_edit_ssh_multi_key under a FrameLayout root. They
 * are a name input and a name text, editable and non-editable containers, a circular and a toolbar
 * progress bar, a public key list with its error text, and two buttons. Inflate builds the tree
 * and passes it to bind, which looks up every ID in field order and throws on the first absent
 * one. The binding only holds references: it sets no visibility, text or adapter, so switching
 * between the paired views is up to whoever uses these fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import com.server.auditor.ssh.client.R;

public final class FragmentEditSshMultiKeyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnPublicKeysCopyAuthorizedKeys;

  @NonNull
  public final MaterialButton btnPublicKeysCreateExportingSnippet;

  /**
   * A ConstraintLayout nested somewhere under the FrameLayout root. It is a different view from
   * the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * containerEditable and containerNonEditable are both required. A view hidden with GONE is still
   * found by ID, so bind fails only if one is removed from the layout entirely.
   */
  @NonNull
  public final LinearLayout containerEditable;

  @NonNull
  public final LinearLayout containerNonEditable;

  @NonNull
  public final TextInputEditText etName;

  /**
   * Two separate progress bars. Each must exist under its own ID, and neither stands in for the
   * other.
   */
  @NonNull
  public final ProgressBar pbCircleProgress;

  @NonNull
  public final ProgressBar pbToolbarProgress;

  /**
   * Found by ID only; this binding gives the list no adapter or layout manager, and without a
   * layout manager it lays out nothing.
   */
  @NonNull
  public final RecyclerView rvPublicKeys;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPublicKeysError;

  private FragmentEditSshMultiKeyBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnPublicKeysCopyAuthorizedKeys,
      @NonNull MaterialButton btnPublicKeysCreateExportingSnippet, @NonNull ConstraintLayout clRoot,
      @NonNull LinearLayout containerEditable, @NonNull LinearLayout containerNonEditable,
      @NonNull TextInputEditText etName, @NonNull ProgressBar pbCircleProgress,
      @NonNull ProgressBar pbToolbarProgress, @NonNull RecyclerView rvPublicKeys,
      @NonNull TextView tvName, @NonNull TextView tvPublicKeysError) {
    this.rootView = rootView;
    this.btnPublicKeysCopyAuthorizedKeys = btnPublicKeysCopyAuthorizedKeys;
    this.btnPublicKeysCreateExportingSnippet = btnPublicKeysCreateExportingSnippet;
    this.clRoot = clRoot;
    this.containerEditable = containerEditable;
    this.containerNonEditable = containerNonEditable;
    this.etName = etName;
    this.pbCircleProgress = pbCircleProgress;
    this.pbToolbarProgress = pbToolbarProgress;
    this.rvPublicKeys = rvPublicKeys;
    this.tvName = tvName;
    this.tvPublicKeysError = tvPublicKeysError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSshMultiKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSshMultiKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used by the inflater only for the root's layout params. attachToParent true
    // requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_edit_ssh_multi_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSshMultiKeyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recently requested ID. Suppose tv_name is missing: the first nine
    // lookups succeed, id ends at R.id.tv_name, tv_public_keys_error is never searched, and the
    // exception names tv_name.
    missingId: {
      id = R.id.btn_public_keys_copy_authorized_keys;
      MaterialButton btnPublicKeysCopyAuthorizedKeys = ViewBindings.findChildViewById(rootView, id);
      if (btnPublicKeysCopyAuthorizedKeys == null) {
        break missingId;
      }

      id = R.id.btn_public_keys_create_exporting_snippet;
      MaterialButton btnPublicKeysCreateExportingSnippet = ViewBindings.findChildViewById(rootView, id);
      if (btnPublicKeysCreateExportingSnippet == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.container_editable;
      LinearLayout containerEditable = ViewBindings.findChildViewById(rootView, id);
      if (containerEditable == null) {
        break missingId;
      }

      id = R.id.container_non_editable;
      LinearLayout containerNonEditable = ViewBindings.findChildViewById(rootView, id);
      if (containerNonEditable == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.pb_circle_progress;
      ProgressBar pbCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbCircleProgress == null) {
        break missingId;
      }

      id = R.id.pb_toolbar_progress;
      ProgressBar pbToolbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbToolbarProgress == null) {
        break missingId;
      }

      id = R.id.rv_public_keys;
      RecyclerView rvPublicKeys = ViewBindings.findChildViewById(rootView, id);
      if (rvPublicKeys == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_public_keys_error;
      TextView tvPublicKeysError = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicKeysError == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException after all eleven lookups have succeeded.
      return new FragmentEditSshMultiKeyBinding((FrameLayout) rootView,
          btnPublicKeysCopyAuthorizedKeys, btnPublicKeysCreateExportingSnippet, clRoot,
          containerEditable, containerNonEditable, etName, pbCircleProgress, pbToolbarProgress,
          rvPublicKeys, tvName, tvPublicKeysError);
    }
    // Converts the remaining int ID to its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
