/*
 * Gives typed access to the back button, content layout, save button and title of an action bar
 * whose root is a ConstraintLayout. The static bind method is the only way to get an instance: it
 * looks up each child by id beneath the given root. It either returns a binding whose fields are
 * all non-null or throws, naming the first id it could not resolve. There is no inflate, so
 * callers pass a root view they already hold.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class ActionBarBinding2 {
  private final ConstraintLayout rootView;

  public final AppCompatImageView actionBarBackButton;

  public final ConstraintLayout actionBarContentLayout;

  public final AppCompatImageView actionBarSaveButton;

  public final AppCompatTextView actionBarTitle;

  /** The same views under the short names that fragments use. */
  public final AppCompatImageView backButton;

  public final AppCompatImageView saveButton;

  public final AppCompatTextView titleText;

  private ActionBarBinding2(ConstraintLayout rootView,
      AppCompatImageView actionBarBackButton,
      ConstraintLayout actionBarContentLayout,
      AppCompatImageView actionBarSaveButton,
      AppCompatTextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBarBackButton = actionBarBackButton;
    this.actionBarContentLayout = actionBarContentLayout;
    this.actionBarSaveButton = actionBarSaveButton;
    this.actionBarTitle = actionBarTitle;
    // Each short-name field receives the same constructor argument as its long counterpart, so
    // backButton and actionBarBackButton are one object; changing only one of these assignments
    // would split the pair.
    this.backButton = actionBarBackButton;
    this.saveButton = actionBarSaveButton;
    this.titleText = actionBarTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActionBarBinding2 bind(View rootView) {
    int id;
    missingId: {
      // id is set before every lookup, so a break leaves it holding the failing id for the message
      // after the block.
      id = R.id.action_bar_back_button;
      AppCompatImageView actionBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.action_bar_content_layout;
      ConstraintLayout actionBarContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContentLayout == null) {
        break missingId;
      }

      id = R.id.action_bar_save_button;
      AppCompatImageView actionBarSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSaveButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.action_bar_title;
      AppCompatTextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      return new ActionBarBinding2((ConstraintLayout) rootView, actionBarBackButton,
          actionBarContentLayout, actionBarSaveButton, actionBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
