/*
 * Wraps a ConstraintLayout tree holding three material buttons, an image, a password edit text
 * with its input layout, a text view, and a nested ActionBarBinding3. inflate creates the tree
 * from its layout and delegates to bind. bind resolves the children in order and throws on the
 * first missing one. Unlike the other fields, toolbar is not a view but the ActionBarBinding3
 * built from the view found under the toolbar id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ActionBarBinding3;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.server.auditor.ssh.client.R;

public final class UnlockYourTermiusVaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton forgotButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Stores the object returned by ActionBarBinding3.bind for the toolbar view, not the view
   * itself.
   */
  @NonNull
  public final ActionBarBinding3 toolbar;

  @NonNull
  public final MaterialButton unlockButton;

  @NonNull
  public final TextView usernameInfo;

  private UnlockYourTermiusVaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton forgotButton, @NonNull AppCompatImageView image,
      @NonNull MaterialButton logoutButton, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordLayout, @NonNull ActionBarBinding3 toolbar,
      @NonNull MaterialButton unlockButton, @NonNull TextView usernameInfo) {
    this.rootView = rootView;
    this.forgotButton = forgotButton;
    this.image = image;
    this.logoutButton = logoutButton;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.toolbar = toolbar;
    this.unlockButton = unlockButton;
    this.usernameInfo = usernameInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockYourTermiusVaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockYourTermiusVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Attaching happens below when
    // requested, so bind always wraps the inflated root.
    View root = inflater.inflate(R.layout.unlock_your_termius_vault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockYourTermiusVaultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, and a null breaks out to the throw. For
    // example, if password_layout is missing, the first four lookups succeed, id stays at
    // password_layout, and the toolbar, unlock_button and username_info lookups never run.
    missingId: {
      id = R.id.forgot_button;
      MaterialButton forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.logout_button;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is first found as a plain View, so its null check works like the other
      // children's. Only a found view is handed to the nested binding.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // This nested bind runs before the unlock_button and username_info lookups, so anything it
      // throws surfaces before those two ids are checked.
      ActionBarBinding3 toolbar = ActionBarBinding3.bind(toolbarView);

      id = R.id.unlock_button;
      MaterialButton unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.username_info;
      TextView usernameInfo = ViewBindings.findChildViewById(rootView, id);
      if (usernameInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; a different root type throws
      // ClassCastException here.
      return new UnlockYourTermiusVaultBinding((ConstraintLayout) rootView, forgotButton, image,
          logoutButton, passwordEditText, passwordLayout, toolbar, unlockButton, usernameInfo);
    }
    // getResourceName maps the stored id to its package:type/entry name, so the exception
    // identifies the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
