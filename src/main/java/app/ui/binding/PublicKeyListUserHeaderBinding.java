/*
 * Binds the public_key_list_user_header layout: a username, a device count, and two status views,
 * a ProgressWheel from an outside library and a success image. inflate builds the tree and calls
 * bind. bind requires all four views and throws a NullPointerException with the failing id's
 * resource name otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class PublicKeyListUserHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deviceCount;

  @NonNull
  public final AppCompatImageView statusSuccess;

  /**
   * The ProgressWheel class comes from the com.pnikosis materialishprogress package rather than
   * the platform or AndroidX widgets.
   */
  @NonNull
  public final ProgressWheel statusWheel;

  @NonNull
  public final AppCompatTextView username;

  /**
   * Private, so instances come only from bind, after each view was found.
   */
  private PublicKeyListUserHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deviceCount, @NonNull AppCompatImageView statusSuccess,
      @NonNull ProgressWheel statusWheel, @NonNull AppCompatTextView username) {
    this.rootView = rootView;
    this.deviceCount = deviceCount;
    this.statusSuccess = statusSuccess;
    this.statusWheel = statusWheel;
    this.username = username;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicKeyListUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; when attachToParent is true the
    // next step adds the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.public_key_list_user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicKeyListUserHeaderBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it still names the view that failed.
    int id;
    missingId: {
      id = R.id.device_count;
      AppCompatTextView deviceCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceCount == null) {
        break missingId;
      }

      id = R.id.status_success;
      AppCompatImageView statusSuccess = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusSuccess == null) {
        break missingId;
      }

      id = R.id.status_wheel;
      ProgressWheel statusWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (statusWheel == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatTextView username = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new PublicKeyListUserHeaderBinding((ConstraintLayout) rootView, deviceCount,
          statusSuccess, statusWheel, username);
    }
    // getResourceName gives package:type/entry form; a failed status_wheel lookup, for example,
    // yields a message ending in id/status_wheel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
