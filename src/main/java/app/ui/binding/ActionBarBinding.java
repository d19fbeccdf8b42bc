/*
 * Holds typed references to the four child views of an action-bar layout whose root is a
 * ConstraintLayout. The static bind method looks up each child by resource id beneath a root the
 * caller already has. It stops at the first child it cannot find and throws; otherwise it passes
 * all four to the private constructor, so an instance only exists with every reference set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class ActionBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView customRightButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so bind is the only way to build an instance, which is what lets every field be
   * marked non-null.
   */
  private ActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView customRightButton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.customRightButton = customRightButton;
    this.title = title;
  }

  /**
   * Looks children up in a fixed order: back button, content layout, right button, title. If
   * several are missing, only the first in that order is named in the exception. The root is cast
   * to ConstraintLayout only after all four lookups succeed, so a root of another type fails with
   * ClassCastException at that point.
   */
  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar_back_button;
      AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.action_bar_back_button);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.action_bar_content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.action_bar_content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.action_bar_custom_right_button;
      AppCompatImageView customRightButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.action_bar_custom_right_button);
      if (customRightButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.action_bar_title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
          com.server.auditor.ssh.client.R.id.action_bar_title);
      if (title == null) {
        break missingId;
      }

      return new ActionBarBinding((ConstraintLayout) rootView, backButton, contentLayout,
          customRightButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
