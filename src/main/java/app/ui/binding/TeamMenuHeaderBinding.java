/*
 * Binds team_menu_header, a ConstraintLayout holding an avatar image, email, first-letter and
 * team-name TextViews and a NotificationBellView, into final fields. Both inflate overloads funnel
 * into bind. bind looks up the five IDs in declaration order and either constructs the binding or
 * throws NullPointerException naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NotificationBellView;

public final class TeamMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView firstLetter;

  /**
   * Typed as the app's own widget class, so the lookup below needs a view of that class under
   * notification_bell; any other view with that ID causes ClassCastException.
   */
  @NonNull
  public final NotificationBellView notificationBell;

  @NonNull
  public final TextView teamName;

  private TeamMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull TextView email, @NonNull TextView firstLetter,
      @NonNull NotificationBellView notificationBell, @NonNull TextView teamName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.email = email;
    this.firstLetter = firstLetter;
    this.notificationBell = notificationBell;
    this.teamName = teamName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the inflater returns this layout's root. With attachToParent
    // true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.team_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id records which lookup is running, so a break from any check carries that ID to
    // getResourceName. For example, if only team_name is missing, all four earlier views are found
    // and team_name is reported.
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_letter;
      TextView firstLetter = ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.notification_bell;
      NotificationBellView notificationBell = ViewBindings.findChildViewById(rootView, id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      return new TeamMenuHeaderBinding((ConstraintLayout) rootView, avatar, email, firstLetter,
          notificationBell, teamName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
