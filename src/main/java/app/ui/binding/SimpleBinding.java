/*
 * Binds the simple layout, a ConstraintLayout holding the notification_new_indicator view and the
 * notification_time TextView, and exposes them as final fields. Both inflate overloads end in
 * bind, which looks up the two children by ID and throws NullPointerException naming the first one
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View notificationNewIndicator;

  @NonNull
  public final TextView notificationTime;

  private SimpleBinding(@NonNull ConstraintLayout rootView, @NonNull View notificationNewIndicator,
      @NonNull TextView notificationTime) {
    this.rootView = rootView;
    this.notificationNewIndicator = notificationNewIndicator;
    this.notificationTime = notificationTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and without layout params
    // derived from a parent; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleBinding bind(@NonNull View rootView) {
    // The indicator is checked first, then the time; the id left in place after a break is the one
    // reported.
    int id;
    missingId: {
      id = R.id.notification_new_indicator;
      View notificationNewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationNewIndicator == null) {
        break missingId;
      }

      id = R.id.notification_time;
      TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes both lookups and then fails with
      // ClassCastException at this cast.
      return new SimpleBinding((ConstraintLayout) rootView, notificationNewIndicator,
          notificationTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
