/*
 * Gives typed access to the four required views of edit_biometric_ssh_key under a ConstraintLayout
 * root: an alias input layout, a copy button, and text inputs for a key title and a public key.
 * Inflate builds the tree and passes it to bind. bind checks each ID in field order and either
 * returns a fully filled binding or throws at the first gap, so callers never see a partly null
 * object.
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

public final class EditBiometricSshKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout aliasInputLayout;

  @NonNull
  public final MaterialButton copyPublicKeyButton;

  @NonNull
  public final TextInputEditText keyTitleEdit;

  @NonNull
  public final TextInputEditText publicKeyEdit;

  private EditBiometricSshKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout aliasInputLayout, @NonNull MaterialButton copyPublicKeyButton,
      @NonNull TextInputEditText keyTitleEdit, @NonNull TextInputEditText publicKeyEdit) {
    this.rootView = rootView;
    this.aliasInputLayout = aliasInputLayout;
    this.copyPublicKeyButton = copyPublicKeyButton;
    this.keyTitleEdit = keyTitleEdit;
    this.publicKeyEdit = publicKeyEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBiometricSshKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBiometricSshKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches. With attachToParent
    // true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.edit_biometric_ssh_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBiometricSshKeyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alias_input_layout, copy_public_key_button, key_title_edit, public_key_edit.
    // Suppose copy_public_key_button is missing. The alias layout is found, id stays at
    // R.id.copy_public_key_button, the break skips the constructor, and the message names that ID.
    // The last two views are never searched.
    missingId: {
      id = R.id.alias_input_layout;
      TextInputLayout aliasInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliasInputLayout == null) {
        break missingId;
      }

      id = R.id.copy_public_key_button;
      MaterialButton copyPublicKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyPublicKeyButton == null) {
        break missingId;
      }

      id = R.id.key_title_edit;
      TextInputEditText keyTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (keyTitleEdit == null) {
        break missingId;
      }

      id = R.id.public_key_edit;
      TextInputEditText publicKeyEdit = ViewBindings.findChildViewById(rootView, id);
      if (publicKeyEdit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Another root type throws
      // ClassCastException here even though all four children resolved.
      return new EditBiometricSshKeyBinding((ConstraintLayout) rootView, aliasInputLayout,
          copyPublicKeyButton, keyTitleEdit, publicKeyEdit);
    }
    // getResourceName turns the int ID into a readable package:type/name string, so the message
    // ends in id/ and the missing view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
