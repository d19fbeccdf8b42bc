/*
 * Binds a RelativeLayout root and 23 of its descendant views to typed fields, so callers reach the
 * views through fields instead of repeated id lookups. A caller either calls inflate, which builds
 * the layout resource and hands the new root to bind, or calls bind directly on a view tree that
 * already exists. bind looks up every view by id in a fixed order and stops at the first one that
 * is absent, throwing with that view's resource name. Otherwise it passes all the views to the
 * private constructor, so an instance exists only when every field is non-null. The instance holds
 * no other state and does no work once it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, either called directly or reached
 * through inflate; every field is final, so the references never change after binding.
 */
public final class CreateSharedGroupBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts the root to
   * RelativeLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addAnotherMemberButton;

  @NonNull
  public final AppCompatTextView doneButton;

  @NonNull
  public final RecyclerView emailsList;

  /**
   * Guidelines draw nothing; code can move them at runtime through this reference and the matching
   * start guide.
   */
  @NonNull
  public final Guideline endMarginGuide;

  @NonNull
  public final AppCompatTextView existedMembersTitle;

  @NonNull
  public final RecyclerView existingEmailsList;

  /**
   * Despite the name, this is a ConstraintLayout Group, not a list view: setting its visibility
   * sets the visibility of every view the Group references in the layout.
   */
  @NonNull
  public final Group existingMembersList;

  @NonNull
  public final AppCompatTextView fetchingTeamErrorText;

  /**
   * A Barrier takes its position from the outer edge of the views it references, so views
   * constrained to it shift when those views change size or visibility.
   */
  @NonNull
  public final Barrier fetchingTeamInfoBottomBarrier;

  @NonNull
  public final Group fetchingTeamInfoGroup;

  @NonNull
  public final ProgressBar fetchingTeamInfoProgress;

  @NonNull
  public final AppCompatTextView fetchingTeamInfoStatus;

  @NonNull
  public final AppCompatTextView inviteMembersTitle;

  /**
   * This is also a Group rather than a list view, as is fetchingTeamInfoGroup above.
   */
  @NonNull
  public final Group invitingMembersList;

  @NonNull
  public final AppCompatSpinner memberRoleSpinner;

  @NonNull
  public final TextInputEditText newTeamMemberField;

  @NonNull
  public final TextInputLayout newTeamMemberInputLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView seatsCountText;

  @NonNull
  public final RecyclerView sharedGroupsList;

  @NonNull
  public final Guideline startMarginGuide;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private CreateSharedGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addAnotherMemberButton, @NonNull AppCompatTextView doneButton,
      @NonNull RecyclerView emailsList, @NonNull Guideline endMarginGuide,
      @NonNull AppCompatTextView existedMembersTitle, @NonNull RecyclerView existingEmailsList,
      @NonNull Group existingMembersList, @NonNull AppCompatTextView fetchingTeamErrorText,
      @NonNull Barrier fetchingTeamInfoBottomBarrier, @NonNull Group fetchingTeamInfoGroup,
      @NonNull ProgressBar fetchingTeamInfoProgress,
      @NonNull AppCompatTextView fetchingTeamInfoStatus,
      @NonNull AppCompatTextView inviteMembersTitle, @NonNull Group invitingMembersList,
      @NonNull AppCompatSpinner memberRoleSpinner, @NonNull TextInputEditText newTeamMemberField,
      @NonNull TextInputLayout newTeamMemberInputLayout, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView seatsCountText, @NonNull RecyclerView sharedGroupsList,
      @NonNull Guideline startMarginGuide, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.addAnotherMemberButton = addAnotherMemberButton;
    this.doneButton = doneButton;
    this.emailsList = emailsList;
    this.endMarginGuide = endMarginGuide;
    this.existedMembersTitle = existedMembersTitle;
    this.existingEmailsList = existingEmailsList;
    this.existingMembersList = existingMembersList;
    this.fetchingTeamErrorText = fetchingTeamErrorText;
    this.fetchingTeamInfoBottomBarrier = fetchingTeamInfoBottomBarrier;
    this.fetchingTeamInfoGroup = fetchingTeamInfoGroup;
    this.fetchingTeamInfoProgress = fetchingTeamInfoProgress;
    this.fetchingTeamInfoStatus = fetchingTeamInfoStatus;
    this.inviteMembersTitle = inviteMembersTitle;
    this.invitingMembersList = invitingMembersList;
    this.memberRoleSpinner = memberRoleSpinner;
    this.newTeamMemberField = newTeamMemberField;
    this.newTeamMemberInputLayout = newTeamMemberInputLayout;
    this.scrollView = scrollView;
    this.seatsCountText = seatsCountText;
    this.sharedGroupsList = sharedGroupsList;
    this.startMarginGuide = startMarginGuide;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Returns the root the binding was created from, typed as RelativeLayout rather than plain View.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent forced to false so the parent only supplies layout parameters,
   * then adds the root by hand when attachToParent is true; in that case parent must be non-null
   * or addView throws NullPointerException. bind then runs on the fresh root, so a layout lacking
   * a required id fails here rather than later.
   */
  @NonNull
  public static CreateSharedGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_default_shared_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id and then breaks out of the labelled block if the view is null,
   * so after the block id always names the first missing view and no later lookup runs. For
   * example, if both buttons are found but emails_list is absent, id is R.id.emails_list and the
   * message ends with that entry's resource name. A view found under a matching id but of another
   * class fails its cast with ClassCastException instead.
   */
  @NonNull
  public static CreateSharedGroupBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported if that view is missing
    int id;
    // The block is left normally only through the return at its end; every break jumps straight to
    // the error path after it.
    missingId: {
      id = R.id.add_another_member_button;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when nothing carries the id.
      MaterialButton addAnotherMemberButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.add_another_member_button);
      if (addAnotherMemberButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      AppCompatTextView doneButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.done_button);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.emails_list;
      RecyclerView emailsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.emails_list);
      if (emailsList == null) {
        break missingId;
      }

      id = R.id.end_margin_guide;
      Guideline endMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_margin_guide);
      if (endMarginGuide == null) {
        break missingId;
      }

      id = R.id.existed_members_title;
      AppCompatTextView existedMembersTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.existed_members_title);
      if (existedMembersTitle == null) {
        break missingId;
      }

      id = R.id.existing_emails_list;
      RecyclerView existingEmailsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.existing_emails_list);
      if (existingEmailsList == null) {
        break missingId;
      }

      id = R.id.existing_members_list;
      Group existingMembersList = (Group) ViewBindings.findChildViewById(rootView, R.id.existing_members_list);
      if (existingMembersList == null) {
        break missingId;
      }

      id = R.id.fetching_team_error_text;
      AppCompatTextView fetchingTeamErrorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.fetching_team_error_text);
      if (fetchingTeamErrorText == null) {
        break missingId;
      }

      id = R.id.fetching_team_info_bottom_barrier;
      Barrier fetchingTeamInfoBottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.fetching_team_info_bottom_barrier);
      if (fetchingTeamInfoBottomBarrier == null) {
        break missingId;
      }

      id = R.id.fetching_team_info_group;
      Group fetchingTeamInfoGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.fetching_team_info_group);
      if (fetchingTeamInfoGroup == null) {
        break missingId;
      }

      id = R.id.fetching_team_info_progress;
      ProgressBar fetchingTeamInfoProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.fetching_team_info_progress);
      if (fetchingTeamInfoProgress == null) {
        break missingId;
      }

      id = R.id.fetching_team_info_status;
      AppCompatTextView fetchingTeamInfoStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.fetching_team_info_status);
      if (fetchingTeamInfoStatus == null) {
        break missingId;
      }

      id = R.id.invite_members_title;
      AppCompatTextView inviteMembersTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.invite_members_title);
      if (inviteMembersTitle == null) {
        break missingId;
      }

      id = R.id.inviting_members_list;
      Group invitingMembersList = (Group) ViewBindings.findChildViewById(rootView, R.id.inviting_members_list);
      if (invitingMembersList == null) {
        break missingId;
      }

      id = R.id.member_role_spinner;
      AppCompatSpinner memberRoleSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, R.id.member_role_spinner);
      if (memberRoleSpinner == null) {
        break missingId;
      }

      id = R.id.new_team_member_field;
      TextInputEditText newTeamMemberField = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.new_team_member_field);
      if (newTeamMemberField == null) {
        break missingId;
      }

      id = R.id.new_team_member_input_layout;
      TextInputLayout newTeamMemberInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.new_team_member_input_layout);
      if (newTeamMemberInputLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seats_count_text;
      AppCompatTextView seatsCountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.seats_count_text);
      if (seatsCountText == null) {
        break missingId;
      }

      id = R.id.shared_groups_list;
      RecyclerView sharedGroupsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.shared_groups_list);
      if (sharedGroupsList == null) {
        break missingId;
      }

      id = R.id.start_margin_guide;
      Guideline startMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_margin_guide);
      if (startMarginGuide == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all 23 lookups succeed, so a missing child
      // is reported before a wrong root type is.
      return new CreateSharedGroupBinding((RelativeLayout) rootView, addAnotherMemberButton,
          doneButton, emailsList, endMarginGuide, existedMembersTitle, existingEmailsList,
          existingMembersList, fetchingTeamErrorText, fetchingTeamInfoBottomBarrier,
          fetchingTeamInfoGroup, fetchingTeamInfoProgress, fetchingTeamInfoStatus,
          inviteMembersTitle, invitingMembersList, memberRoleSpinner, newTeamMemberField,
          newTeamMemberInputLayout, scrollView, seatsCountText, sharedGroupsList, startMarginGuide,
          subtitleText, titleText);
    }
    // getResourceName turns the numeric id into a readable package:id/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
