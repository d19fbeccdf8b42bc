/*
 * Binds the views of a team invitation screen, whose root is a CoordinatorLayout, to typed public
 * fields. inflate inflates the layout, optionally attaches it, and then calls bind; bind can also
 * be called on an existing root. Most views are required: bind looks each one up by id in field
 * order and stops at the first one missing, throwing a NullPointerException that names its
 * resource. Three views, action_bar_layout, guide and top_guideline, are looked up without a
 * check, so those fields may hold null and callers must test them before use. The root itself is
 * exposed twice, through getRoot and through the coordinatorLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

import androidx.viewbinding.ViewBindings;

public final class TeamInviteColleaguesBinding {
  /**
   * The root passed to bind; the coordinatorLayout field refers to this same object.
   */
  private final CoordinatorLayout rootView;

  /**
   * May be null: bind stores whatever its lookup returns without checking it.
   */
  public final ConstraintLayout actionBarLayout;

  public final AppCompatImageView alertIcon2fa;

  public final View bottomDivider;

  public final TextView continueButton;

  public final ProgressButton copyInvitationLink;

  public final RecyclerView emailsList;

  public final AppCompatTextView errorTitle2fa;

  public final ConstraintLayout forced2faSection;

  /**
   * May be null for the same reason as actionBarLayout, since its lookup is unchecked.
   */
  public final Guideline guide;

  public final Guideline innerBottomGuideline;

  public final Guideline innerLeftGuideline;

  public final Guideline innerRightGuideline;

  public final Guideline innerTopGuideline;

  public final MaterialButton inviteButton;

  public final ConstraintLayout inviteColleaguesContentSection;

  public final TextInputEditText inviteMemberInputField;

  public final TextInputLayout inviteMemberInputLayout;

  public final SimpleDraweeView inviteMemberStubView;

  public final AppCompatTextView inviteMembersDescription;

  public final Guideline leftGuideline;

  public final AppCompatSpinner memberRoleSpinner;

  public final ProgressWheel progressWheel2fa;

  public final Guideline rightGuideline;

  public final NestedScrollView scrollView;

  public final MaterialSwitch switch2faForced;

  public final ConstraintLayout teamControlsSection;

  /**
   * Not looked up by id: bind sets it to the root cast to CoordinatorLayout, so it is always the
   * object getRoot returns.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final View titleText;

  /**
   * May be null; unlike leftGuideline and rightGuideline, its lookup in bind has no null check.
   */
  public final Guideline topGuideline;

  /**
   * Private so that instances come only from bind, where every argument except the three optional
   * views has been checked for null.
   */
  private TeamInviteColleaguesBinding(CoordinatorLayout rootView,
      ConstraintLayout actionBarLayout, AppCompatImageView alertIcon2fa, View bottomDivider,
      TextView continueButton, ProgressButton copyInvitationLink, RecyclerView emailsList,
      AppCompatTextView errorTitle2fa, ConstraintLayout forced2faSection, Guideline guide,
      Guideline innerBottomGuideline, Guideline innerLeftGuideline, Guideline innerRightGuideline,
      Guideline innerTopGuideline, MaterialButton inviteButton,
      ConstraintLayout inviteColleaguesContentSection, TextInputEditText inviteMemberInputField,
      TextInputLayout inviteMemberInputLayout, SimpleDraweeView inviteMemberStubView,
      AppCompatTextView inviteMembersDescription, Guideline leftGuideline,
      AppCompatSpinner memberRoleSpinner, ProgressWheel progressWheel2fa, Guideline rightGuideline,
      NestedScrollView scrollView, MaterialSwitch switch2faForced,
      ConstraintLayout teamControlsSection, CoordinatorLayout coordinatorLayout, View titleText,
      Guideline topGuideline) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.alertIcon2fa = alertIcon2fa;
    this.bottomDivider = bottomDivider;
    this.continueButton = continueButton;
    this.copyInvitationLink = copyInvitationLink;
    this.emailsList = emailsList;
    this.errorTitle2fa = errorTitle2fa;
    this.forced2faSection = forced2faSection;
    this.guide = guide;
    this.innerBottomGuideline = innerBottomGuideline;
    this.innerLeftGuideline = innerLeftGuideline;
    this.innerRightGuideline = innerRightGuideline;
    this.innerTopGuideline = innerTopGuideline;
    this.inviteButton = inviteButton;
    this.inviteColleaguesContentSection = inviteColleaguesContentSection;
    this.inviteMemberInputField = inviteMemberInputField;
    this.inviteMemberInputLayout = inviteMemberInputLayout;
    this.inviteMemberStubView = inviteMemberStubView;
    this.inviteMembersDescription = inviteMembersDescription;
    this.leftGuideline = leftGuideline;
    this.memberRoleSpinner = memberRoleSpinner;
    this.progressWheel2fa = progressWheel2fa;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.switch2faForced = switch2faForced;
    this.teamControlsSection = teamControlsSection;
    this.coordinatorLayout = coordinatorLayout;
    this.titleText = titleText;
    this.topGuideline = topGuideline;
  }

  /**
   * Returns the same CoordinatorLayout that coordinatorLayout holds.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a root already inflated from this layout. Required lookups assign id before searching,
   * so on a null result the break leaves id naming the failed view. Optional lookups pass their id
   * inline and leave id untouched. Order decides the message: if both emails_list and scroll_view
   * are missing, only emails_list is reported. Both the coordinator_layout cast and the final cast
   * need a CoordinatorLayout root; any other type raises a ClassCastException.
   */
  public static TeamInviteColleaguesBinding bind(View rootView) {
    // Each required lookup records its id first, so a missing view can be reported by name;
    // optional views are looked up without a check.
    int id;
    // A break from anywhere in this block skips the return and lands on the throw after it; the
    // block's only normal exit is its return.
    missingId: {
      ConstraintLayout action_bar_layout;
      // No null check here, so a layout without this view still binds with a null field. Because
      // id is not assigned, no failure message can ever name this view.
      action_bar_layout = ViewBindings.findChildViewById(rootView, R.id.action_bar_layout);

      AppCompatImageView alert_icon_2fa;
      // This is the first assignment to id, and every break comes after it, so id always holds a
      // real lookup when the throw below runs.
      id = R.id.alert_icon_2fa;
      alert_icon_2fa = ViewBindings.findChildViewById(rootView, id);
      if (alert_icon_2fa == null) {
        break missingId;
      }

      View bottom_divider;
      id = R.id.bottom_divider;
      bottom_divider = ViewBindings.findChildViewById(rootView, id);
      if (bottom_divider == null) {
        break missingId;
      }

      TextView continue_button;
      id = R.id.continue_button;
      continue_button = ViewBindings.findChildViewById(rootView, id);
      if (continue_button == null) {
        break missingId;
      }

      ProgressButton copy_invitation_link;
      id = R.id.copy_invitation_link;
      copy_invitation_link = ViewBindings.findChildViewById(rootView, id);
      if (copy_invitation_link == null) {
        break missingId;
      }

      RecyclerView emails_list;
      id = R.id.emails_list;
      emails_list = ViewBindings.findChildViewById(rootView, id);
      if (emails_list == null) {
        break missingId;
      }

      AppCompatTextView error_title_2fa;
      id = R.id.error_title_2fa;
      error_title_2fa = ViewBindings.findChildViewById(rootView, id);
      if (error_title_2fa == null) {
        break missingId;
      }

      ConstraintLayout forced_2fa_section;
      id = R.id.forced_2fa_section;
      forced_2fa_section = ViewBindings.findChildViewById(rootView, id);
      if (forced_2fa_section == null) {
        break missingId;
      }

      Guideline guide;
      // Optional like action_bar_layout: the result goes straight into the binding, null or not,
      // and id keeps the value of the previous required lookup.
      guide = ViewBindings.findChildViewById(rootView, R.id.guide);

      Guideline inner_bottom_guideline;
      id = R.id.inner_bottom_guideline;
      inner_bottom_guideline = ViewBindings.findChildViewById(rootView, id);
      if (inner_bottom_guideline == null) {
        break missingId;
      }

      Guideline inner_left_guideline;
      id = R.id.inner_left_guideline;
      inner_left_guideline = ViewBindings.findChildViewById(rootView, id);
      if (inner_left_guideline == null) {
        break missingId;
      }

      Guideline inner_right_guideline;
      id = R.id.inner_right_guideline;
      inner_right_guideline = ViewBindings.findChildViewById(rootView, id);
      if (inner_right_guideline == null) {
        break missingId;
      }

      Guideline inner_top_guideline;
      id = R.id.inner_top_guideline;
      inner_top_guideline = ViewBindings.findChildViewById(rootView, id);
      if (inner_top_guideline == null) {
        break missingId;
      }

      MaterialButton invite_button;
      id = R.id.invite_button;
      invite_button = ViewBindings.findChildViewById(rootView, id);
      if (invite_button == null) {
        break missingId;
      }

      ConstraintLayout invite_colleagues_content_section;
      id = R.id.invite_colleagues_content_section;
      invite_colleagues_content_section = ViewBindings.findChildViewById(rootView, id);
      if (invite_colleagues_content_section == null) {
        break missingId;
      }

      TextInputEditText invite_member_input_field;
      id = R.id.invite_member_input_field;
      invite_member_input_field = ViewBindings.findChildViewById(rootView, id);
      if (invite_member_input_field == null) {
        break missingId;
      }

      TextInputLayout invite_member_input_layout;
      id = R.id.invite_member_input_layout;
      invite_member_input_layout = ViewBindings.findChildViewById(rootView, id);
      if (invite_member_input_layout == null) {
        break missingId;
      }

      SimpleDraweeView invite_member_stub_view;
      id = R.id.invite_member_stub_view;
      invite_member_stub_view = ViewBindings.findChildViewById(rootView, id);
      if (invite_member_stub_view == null) {
        break missingId;
      }

      AppCompatTextView invite_members_description;
      id = R.id.invite_members_description;
      invite_members_description = ViewBindings.findChildViewById(rootView, id);
      if (invite_members_description == null) {
        break missingId;
      }

      Guideline left_guideline;
      id = R.id.left_guideline;
      left_guideline = ViewBindings.findChildViewById(rootView, id);
      if (left_guideline == null) {
        break missingId;
      }

      AppCompatSpinner member_role_spinner;
      id = R.id.member_role_spinner;
      member_role_spinner = ViewBindings.findChildViewById(rootView, id);
      if (member_role_spinner == null) {
        break missingId;
      }

      ProgressWheel progress_wheel_2fa;
      id = R.id.progress_wheel_2fa;
      progress_wheel_2fa = ViewBindings.findChildViewById(rootView, id);
      if (progress_wheel_2fa == null) {
        break missingId;
      }

      Guideline right_guideline;
      id = R.id.right_guideline;
      right_guideline = ViewBindings.findChildViewById(rootView, id);
      if (right_guideline == null) {
        break missingId;
      }

      NestedScrollView scroll_view;
      id = R.id.scroll_view;
      scroll_view = ViewBindings.findChildViewById(rootView, id);
      if (scroll_view == null) {
        break missingId;
      }

      MaterialSwitch switch_2fa_forced;
      id = R.id.switch_2fa_forced;
      switch_2fa_forced = ViewBindings.findChildViewById(rootView, id);
      if (switch_2fa_forced == null) {
        break missingId;
      }

      ConstraintLayout team_controls_section;
      id = R.id.team_controls_section;
      team_controls_section = ViewBindings.findChildViewById(rootView, id);
      if (team_controls_section == null) {
        break missingId;
      }

      // The root doubles as this field, so it needs no lookup or check; the cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout coordinator_layout = (CoordinatorLayout) rootView;

      View title_text;
      id = R.id.title_text;
      title_text = ViewBindings.findChildViewById(rootView, id);
      if (title_text == null) {
        break missingId;
      }

      Guideline top_guideline;
      // The last lookup is optional too, so once title_text is found, bind succeeds whether or not
      // this guideline exists.
      top_guideline = ViewBindings.findChildViewById(rootView, R.id.top_guideline);

      // At this point every required view is non-null; the three optional ones are passed on
      // exactly as found.
      return new TeamInviteColleaguesBinding((CoordinatorLayout) rootView, action_bar_layout,
          alert_icon_2fa, bottom_divider, continue_button, copy_invitation_link, emails_list,
          error_title_2fa, forced_2fa_section, guide, inner_bottom_guideline, inner_left_guideline,
          inner_right_guideline, inner_top_guideline, invite_button,
          invite_colleagues_content_section, invite_member_input_field, invite_member_input_layout,
          invite_member_stub_view, invite_members_description, left_guideline, member_role_spinner,
          progress_wheel_2fa, right_guideline, scroll_view, switch_2fa_forced,
          team_controls_section, coordinator_layout, title_text, top_guideline);
    }
    // After a break, id holds the required lookup that failed. getResourceName turns it into a
    // package:type/name string for the message, or throws Resources.NotFoundException if the id is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TeamInviteColleaguesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout parameters for the
    // root, while the next lines decide whether it is actually attached.
    View root = inflater.inflate(R.layout.team_invite_colleagues, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches inside root, so the result is the same whether or not root was just added to
    // parent.
    return bind(root);
  }
}
