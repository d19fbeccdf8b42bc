/*
 * Gives typed access to a notification item layout: a ConstraintLayout with a button text, a
 * description, a new-item indicator, a time and a title. inflate creates the tree and forwards it
 * to bind. bind finds the five children in a fixed order and constructs the holder only when all
 * exist. Otherwise it throws a NullPointerException carrying the resource name of the first absent
 * ID.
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

public final class InfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationButton;

  @NonNull
  public final TextView notificationDescription;

  /**
   * Typed as plain View, so the lookup accepts any widget with this ID. Code using it gets only
   * View methods, such as changing visibility.
   */
  @NonNull
  public final View notificationNewIndicator;

  @NonNull
  public final TextView notificationTime;

  @NonNull
  public final TextView notificationTitle;

  private InfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView notificationButton,
      @NonNull TextView notificationDescription, @NonNull View notificationNewIndicator,
      @NonNull TextView notificationTime, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationButton = notificationButton;
    this.notificationDescription = notificationDescription;
    this.notificationNewIndicator = notificationNewIndicator;
    this.notificationTime = notificationTime;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater pick suitable layout params while the view stays
    // unattached until the addView below. Attaching therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before searching, so the message names the exact view that failed.
    // For example, if only notification_time is missing, the first three lookups succeed, the
    // fourth breaks out, and notification_title is never searched.
    missingId: {
      id = R.id.notification_button;
      TextView notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.notification_description;
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_new_indicator;
      // Because the target type is View, this lookup cannot fail on a type mismatch. It only fails
      // when no view carries the ID.
      View notificationNewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationNewIndicator == null) {
        break missingId;
      }

      id = R.id.notification_time;
      TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException. The arguments
      // follow the constructor's order.
      return new InfoBinding((ConstraintLayout) rootView, notificationButton,
          notificationDescription, notificationNewIndicator, notificationTime, notificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
