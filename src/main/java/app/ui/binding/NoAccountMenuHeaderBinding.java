/*
 * Binds no_account_menu_header, a ConstraintLayout holding an AppCompatImageView under
 * animation_view, a NotificationBellView and a text view under security_alert_label. Both inflate
 * overloads reach bind. bind looks up these three ids in order and, at the first absent one,
 * throws NullPointerException carrying that id's resource name.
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

public final class NoAccountMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animationView;

  /**
   * The lookup's generic cast throws ClassCastException if notification_bell names a view that is
   * not a NotificationBellView.
   */
  @NonNull
  public final NotificationBellView notificationBell;

  @NonNull
  public final TextView securityAlertLabel;

  private NoAccountMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView animationView, @NonNull NotificationBellView notificationBell,
      @NonNull TextView securityAlertLabel) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.notificationBell = notificationBell;
    this.securityAlertLabel = securityAlertLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAccountMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, leaving the root detached for the caller to
    // add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAccountMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_account_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAccountMenuHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the message names the one that failed. With animation_view
    // and notification_bell present but security_alert_label missing, the exception names
    // security_alert_label.
    int id;
    missingId: {
      id = R.id.animation_view;
      AppCompatImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.notification_bell;
      NotificationBellView notificationBell = ViewBindings.findChildViewById(rootView, id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.security_alert_label;
      TextView securityAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (securityAlertLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the final check, made after all three children were found.
      return new NoAccountMenuHeaderBinding((ConstraintLayout) rootView, animationView,
          notificationBell, securityAlertLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
