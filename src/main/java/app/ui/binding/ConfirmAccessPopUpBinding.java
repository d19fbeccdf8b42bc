/*
 * Wraps the views of the confirm_access_pop_up layout so callers reach each child through a typed
 * final field instead of repeated lookups. Callers either inflate the layout with one of the
 * inflate methods or pass an already inflated root to bind. Both routes end in bind, which finds
 * every required child by id and fails on the first absent one. Only when all are found does bind
 * build an instance through the private constructor. The root of the tree must be a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class ConfirmAccessPopUpBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView additionalInfo;

  /**
   * This is the root view itself, not a child found by id, so it is the same object that getRoot
   * returns.
   */
  public final ConstraintLayout layout;

  public final ProgressButton confirmButton;

  public final Guideline endGuideline;

  public final AppCompatTextView firstLetter;

  public final AppCompatTextView grantAccessDescription;

  public final AppCompatTextView grantAccessTitle;

  public final LinearLayout grantAccessTitleBar;

  public final AppCompatTextView memberEmail;

  public final ProgressBar memberEmailProgress;

  public final SimpleDraweeView memberIcon;

  public final MaterialButton remindLaterButton;

  public final Guideline startGuideline;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so on a constructed
   * binding none of the view fields is null.
   */
  private ConfirmAccessPopUpBinding(ConstraintLayout rootView,
      AppCompatTextView additionalInfo, ConstraintLayout layout,
      ProgressButton confirmButton, Guideline endGuideline,
      AppCompatTextView firstLetter, AppCompatTextView grantAccessDescription,
      AppCompatTextView grantAccessTitle, LinearLayout grantAccessTitleBar,
      AppCompatTextView memberEmail, ProgressBar memberEmailProgress,
      SimpleDraweeView memberIcon, MaterialButton remindLaterButton,
      Guideline startGuideline) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.layout = layout;
    this.confirmButton = confirmButton;
    this.endGuideline = endGuideline;
    this.firstLetter = firstLetter;
    this.grantAccessDescription = grantAccessDescription;
    this.grantAccessTitle = grantAccessTitle;
    this.grantAccessTitleBar = grantAccessTitleBar;
    this.memberEmail = memberEmail;
    this.memberEmailProgress = memberEmailProgress;
    this.memberIcon = memberIcon;
    this.remindLaterButton = remindLaterButton;
    this.startGuideline = startGuideline;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the returned root is detached and the caller must add
   * getRoot() to a container itself.
   */
  public static ConfirmAccessPopUpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConfirmAccessPopUpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so bind receives the new root
    // rather than the parent that an attaching inflate would return. Here parent only supplies
    // layout params. When attachToParent is true, parent must be non-null because it is then used
    // to add the view.
    View root = inflater.inflate(R.layout.confirm_access_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConfirmAccessPopUpBinding bind(View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the shared error path below. Because id
    // always holds the id last tried, the error names the first missing view in lookup order.
    missingId: {
      id = R.id.additional_info;
      // The lookup searches the views beneath rootView. The cast requires an AppCompatTextView or
      // a subclass; a view of another type with this id throws ClassCastException instead of the
      // missing-view error.
      AppCompatTextView additionalInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      // No lookup is needed because layout is the root itself, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.confirm_button;
      ProgressButton confirmButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.first_letter;
      AppCompatTextView firstLetter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLetter == null) {
        break missingId;
      }

      id = R.id.grant_access_description;
      AppCompatTextView grantAccessDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (grantAccessDescription == null) {
        break missingId;
      }

      id = R.id.grant_access_title;
      AppCompatTextView grantAccessTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (grantAccessTitle == null) {
        break missingId;
      }

      id = R.id.grant_access_title_bar;
      LinearLayout grantAccessTitleBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (grantAccessTitleBar == null) {
        break missingId;
      }

      id = R.id.member_email;
      AppCompatTextView memberEmail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (memberEmail == null) {
        break missingId;
      }

      id = R.id.member_email_progress;
      ProgressBar memberEmailProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (memberEmailProgress == null) {
        break missingId;
      }

      id = R.id.member_icon;
      SimpleDraweeView memberIcon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.remind_later_button;
      MaterialButton remindLaterButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (remindLaterButton == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; rootView is passed twice, once as the
      // private root and once as layout.
      return new ConfirmAccessPopUpBinding((ConstraintLayout) rootView, additionalInfo, layout,
          confirmButton, endGuideline, firstLetter, grantAccessDescription, grantAccessTitle,
          grantAccessTitleBar, memberEmail, memberEmailProgress, memberIcon, remindLaterButton,
          startGuideline);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a layout
    // lacking member_email yields a message ending in id/member_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
