/*
 * Binds a list-item layout that holds a member email text view and a user image under a
 * ConstraintLayout root. inflate builds the item unattached, adds it to the parent if asked, and
 * then calls bind. bind requires both views, checking the email first, and throws a
 * NullPointerException that names the first one missing.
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

import com.server.auditor.ssh.client.R;

public final class IxteLixExpiredMemberItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView memberEmail;

  @NonNull
  public final AppCompatImageView userImage;

  /**
   * Only bind calls this, after both lookups succeeded.
   */
  private IxteLixExpiredMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView memberEmail, @NonNull AppCompatImageView userImage) {
    this.rootView = rootView;
    this.memberEmail = memberEmail;
    this.userImage = userImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxteLixExpiredMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the item root itself is returned; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.team_trial_expired_member_item_layout, parent, false);
    // Attaching needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxteLixExpiredMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be named in the error.
    int id;
    // If member_email is missing, the break leaves id set to it and user_image is never looked up.
    missingId: {
      id = R.id.member_email;
      AppCompatTextView memberEmail = ViewBindings.findChildViewById(rootView, id);
      if (memberEmail == null) {
        break missingId;
      }

      id = R.id.user_image;
      AppCompatImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new IxteLixExpiredMemberItemBinding((ConstraintLayout) rootView, memberEmail,
          userImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
