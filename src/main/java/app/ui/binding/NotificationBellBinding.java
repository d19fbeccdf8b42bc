/*
 * Inflates notification_bell, a FrameLayout root holding one AppCompatImageView with id bell_icon,
 * and binds that icon as bellIcon. Both inflate overloads pass through bind, which throws
 * NullPointerException with bell_icon's resource name when the icon is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class NotificationBellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView bellIcon;

  private NotificationBellBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView bellIcon) {
    this.rootView = rootView;
    this.bellIcon = bellIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach is false here, so the parent only shapes layout params. The flag
    // branch does the add and throws when the parent is null.
    View root = inflater.inflate(R.layout.notification_bell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bell_icon;
      AppCompatImageView bellIcon = ViewBindings.findChildViewById(rootView, id);
      if (bellIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here even though bell_icon was
      // found.
      return new NotificationBellBinding((FrameLayout) rootView, bellIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
