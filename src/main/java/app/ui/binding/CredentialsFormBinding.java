/*
 * Binds an existing view tree to typed references for two TextInputLayouts and two
 * TextInputEditTexts, looking each one up by id and failing with the name of the first id that is
 * missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, which needs a view tree that is already built; the root is kept
 * as a plain View and is never cast, so any root type is accepted.
 */
public final class CredentialsFormBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputLayout accessKeyLayout;

  @NonNull
  public final TextInputEditText editForAccessKey;

  @NonNull
  public final TextInputEditText editForSecretKey;

  @NonNull
  public final TextInputLayout secretKeyLayout;

  private CredentialsFormBinding(@NonNull View rootView, @NonNull TextInputLayout accessKeyLayout,
      @NonNull TextInputEditText editForAccessKey, @NonNull TextInputEditText editForSecretKey,
      @NonNull TextInputLayout secretKeyLayout) {
    this.rootView = rootView;
    this.accessKeyLayout = accessKeyLayout;
    this.editForAccessKey = editForAccessKey;
    this.editForSecretKey = editForSecretKey;
    this.secretKeyLayout = secretKeyLayout;
  }

  /**
   * Lookups run in a fixed order: access_key_layout, editForAccessKey, editForSecretKey,
   * secret_key_layout. If only editForSecretKey is absent, the first two lookups succeed and id is
   * left at R.id.editForSecretKey, so its resource name appears in the exception and
   * secret_key_layout is never checked.
   */
  @NonNull
  public static CredentialsFormBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported if that view is missing
    int id;
    missingId: {
      id = R.id.access_key_layout;
      TextInputLayout accessKeyLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.access_key_layout);
      if (accessKeyLayout == null) {
        break missingId;
      }

      id = R.id.editForAccessKey;
      TextInputEditText editForAccessKey = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.editForAccessKey);
      if (editForAccessKey == null) {
        break missingId;
      }

      id = R.id.editForSecretKey;
      TextInputEditText editForSecretKey = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.editForSecretKey);
      if (editForSecretKey == null) {
        break missingId;
      }

      id = R.id.secret_key_layout;
      TextInputLayout secretKeyLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.secret_key_layout);
      if (secretKeyLayout == null) {
        break missingId;
      }

      return new CredentialsFormBinding(rootView, accessKeyLayout, editForAccessKey,
          editForSecretKey, secretKeyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
