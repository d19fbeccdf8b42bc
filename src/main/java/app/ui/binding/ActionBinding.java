/*
 * View binding for the action layout: a ConstraintLayout root with an action ProgressButton, an
 * avatar image with a letter, a new indicator, and title, subtitle, description and time texts.
 * inflate inflates without attaching, adds the root to the parent only when asked, then calls
 * bind. bind looks up all eight children in a fixed order and returns the binding only if each one
 * is found; otherwise it throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.widget.ProgressButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class ActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton actionButton;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView avatarLetter;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final View notificationNewIndicator;

  @NonNull
  public final TextView notificationSubtitle;

  @NonNull
  public final TextView notificationTime;

  @NonNull
  public final TextView notificationTitle;

  private ActionBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressButton actionButton,
      @NonNull SimpleDraweeView avatar, @NonNull TextView avatarLetter,
      @NonNull TextView notificationDescription, @NonNull View notificationNewIndicator,
      @NonNull TextView notificationSubtitle, @NonNull TextView notificationTime,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.avatarLetter = avatarLetter;
    this.notificationDescription = notificationDescription;
    this.notificationNewIndicator = notificationNewIndicator;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationTime = notificationTime;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, which bind expects.
    View root = inflater.inflate(R.layout.action, parent, false);
    if (attachToParent) {
      // The parent is dereferenced here, so attachToParent true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order. When several views are missing, the id reported is the first
    // missing one in this sequence; action_button is checked first.
    missingId: {
      // id is set before each lookup so that a break out of the labeled block leaves it naming the
      // view that failed.
      id = R.id.action_button;
      ProgressButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_letter;
      TextView avatarLetter = ViewBindings.findChildViewById(rootView, id);
      if (avatarLetter == null) {
        break missingId;
      }

      id = R.id.notification_description;
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_new_indicator;
      // The indicator is bound as a plain View, so any view type with this id is accepted.
      View notificationNewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationNewIndicator == null) {
        break missingId;
      }

      id = R.id.notification_subtitle;
      TextView notificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSubtitle == null) {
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

      // The root is cast to ConstraintLayout; a layout with a different root type fails here with
      // ClassCastException, not with the missing-id error.
      return new ActionBinding((ConstraintLayout) rootView, actionButton, avatar, avatarLetter,
          notificationDescription, notificationNewIndicator, notificationSubtitle, notificationTime,
          notificationTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
