/*
 * Binds a manage-plan screen whose root is a ConstraintLayout. It holds typed references to a
 * title and several subtitles, two RecyclerView lists, an error text, a ProgressWheel, a buttons
 * layout, two MaterialButtons, a barrier, four guidelines and an animated inner layout. inflate
 * creates the screen from its layout resource, attaches it by hand if asked, and passes the new
 * root to bind; bind can also be called directly on a root built elsewhere. bind checks each
 * required id in a fixed order and throws with the resource name of the first missing one.
 * Otherwise it returns an instance whose contentRoot and private rootView are the same object. The
 * binding only holds references; nothing here fills the lists or shows the progress and error
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class IxteLixExpiresManagePlanBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton accountManagementButton;

    @NonNull
    public final ConstraintLayout animatedLayout;

    /**
     * Not looked up: bind sets it to the root view itself, so it is the same reference getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final ConstraintLayout buttonsLayout;

    @NonNull
    public final MaterialButton decideLaterButton;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView expiresInfoSubtitle;

    @NonNull
    public final Barrier groupsListBarrier;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final AppCompatTextView manageBillingSubtitle;

    @NonNull
    public final AppCompatTextView managePlanTitle;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final RecyclerView sharedGroupsList;

    @NonNull
    public final AppCompatTextView sharedTheseGroupsSubtitle;

    @NonNull
    public final AppCompatTextView teamMembersError;

    @NonNull
    public final ProgressWheel teamMembersFetchingProgress;

    @NonNull
    public final RecyclerView teamMembersList;

    @NonNull
    public final AppCompatTextView teamMembersSubtitle;

    @NonNull
    public final Guideline topGuideline;

    /**
     * Private; bind is the only caller, passing the root twice, as rootView and as contentRoot.
     */
    private IxteLixExpiresManagePlanBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton accountManagementButton, @NonNull ConstraintLayout animatedLayout,
            @NonNull ConstraintLayout contentRoot, @NonNull Guideline bottomGuideline,
            @NonNull ConstraintLayout buttonsLayout, @NonNull MaterialButton decideLaterButton, @NonNull View divider,
            @NonNull AppCompatTextView expiresInfoSubtitle, @NonNull Barrier groupsListBarrier,
            @NonNull Guideline leftGuideline, @NonNull AppCompatTextView manageBillingSubtitle,
            @NonNull AppCompatTextView managePlanTitle, @NonNull Guideline rightGuideline,
            @NonNull RecyclerView sharedGroupsList, @NonNull AppCompatTextView sharedTheseGroupsSubtitle,
            @NonNull AppCompatTextView teamMembersError, @NonNull ProgressWheel teamMembersFetchingProgress,
            @NonNull RecyclerView teamMembersList, @NonNull AppCompatTextView teamMembersSubtitle,
            @NonNull Guideline topGuideline) {
        this.rootView = rootView;
        this.accountManagementButton = accountManagementButton;
        this.animatedLayout = animatedLayout;
        this.contentRoot = contentRoot;
        this.bottomGuideline = bottomGuideline;
        this.buttonsLayout = buttonsLayout;
        this.decideLaterButton = decideLaterButton;
        this.divider = divider;
        this.expiresInfoSubtitle = expiresInfoSubtitle;
        this.groupsListBarrier = groupsListBarrier;
        this.leftGuideline = leftGuideline;
        this.manageBillingSubtitle = manageBillingSubtitle;
        this.managePlanTitle = managePlanTitle;
        this.rightGuideline = rightGuideline;
        this.sharedGroupsList = sharedGroupsList;
        this.sharedTheseGroupsSubtitle = sharedTheseGroupsSubtitle;
        this.teamMembersError = teamMembersError;
        this.teamMembersFetchingProgress = teamMembersFetchingProgress;
        this.teamMembersList = teamMembersList;
        this.teamMembersSubtitle = teamMembersSubtitle;
        this.topGuideline = topGuideline;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IxteLixExpiresManagePlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the screen's own root, which bind
        // needs, instead of parent.
        View root = inflater.inflate(R.layout.team_trial_expires_manage_plan_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. Because the root is added
            // before bind runs, a missing view leaves it attached when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IxteLixExpiresManagePlanBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null. If account_management_button
            // and top_guideline are both missing, the message names account_management_button.
            id = R.id.account_management_button;
            MaterialButton accountManagementButton = ViewBindings.findChildViewById(rootView, id);
            if (accountManagementButton == null) {
                break missingId;
            }

            id = R.id.animated_layout;
            ConstraintLayout animatedLayout = ViewBindings.findChildViewById(rootView, id);
            if (animatedLayout == null) {
                break missingId;
            }

            // The root is cast here, before bottom_guideline and the later ids are checked. A root
            // that is not a ConstraintLayout throws ClassCastException at this point, even if a
            // later id such as top_guideline is also missing.
            ConstraintLayout contentRoot = (ConstraintLayout) rootView;

            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.buttons_layout;
            ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.decide_later_button;
            MaterialButton decideLaterButton = ViewBindings.findChildViewById(rootView, id);
            if (decideLaterButton == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.expires_info_subtitle;
            AppCompatTextView expiresInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (expiresInfoSubtitle == null) {
                break missingId;
            }

            // Barrier and Guideline are ConstraintLayout helper views, yet they are required like
            // visible views: if one is absent, bind breaks out and throws.
            id = R.id.groups_list_barrier;
            Barrier groupsListBarrier = ViewBindings.findChildViewById(rootView, id);
            if (groupsListBarrier == null) {
                break missingId;
            }

            id = R.id.left_guideline;
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.manage_billing_subtitle;
            AppCompatTextView manageBillingSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (manageBillingSubtitle == null) {
                break missingId;
            }

            id = R.id.manage_plan_title;
            AppCompatTextView managePlanTitle = ViewBindings.findChildViewById(rootView, id);
            if (managePlanTitle == null) {
                break missingId;
            }

            id = R.id.right_guideline;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = R.id.shared_groups_list;
            RecyclerView sharedGroupsList = ViewBindings.findChildViewById(rootView, id);
            if (sharedGroupsList == null) {
                break missingId;
            }

            id = R.id.shared_these_groups_subtitle;
            AppCompatTextView sharedTheseGroupsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sharedTheseGroupsSubtitle == null) {
                break missingId;
            }

            id = R.id.team_members_error;
            AppCompatTextView teamMembersError = ViewBindings.findChildViewById(rootView, id);
            if (teamMembersError == null) {
                break missingId;
            }

            id = R.id.team_members_fetching_progress;
            // The typed assignment relies on the generic return of findChildViewById. A view of
            // another class under this id throws ClassCastException rather than the missing-view
            // error.
            ProgressWheel teamMembersFetchingProgress = ViewBindings.findChildViewById(rootView, id);
            if (teamMembersFetchingProgress == null) {
                break missingId;
            }

            id = R.id.team_members_list;
            RecyclerView teamMembersList = ViewBindings.findChildViewById(rootView, id);
            if (teamMembersList == null) {
                break missingId;
            }

            id = R.id.team_members_subtitle;
            AppCompatTextView teamMembersSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (teamMembersSubtitle == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. Several share a
            // type (four Guideline, six AppCompatTextView, two RecyclerView), so swapping two of
            // them would still compile but bind the wrong views to the fields.
            return new IxteLixExpiresManagePlanBinding((ConstraintLayout) rootView, accountManagementButton,
                    animatedLayout, contentRoot, bottomGuideline, buttonsLayout, decideLaterButton, divider,
                    expiresInfoSubtitle, groupsListBarrier, leftGuideline, manageBillingSubtitle, managePlanTitle,
                    rightGuideline, sharedGroupsList, sharedTheseGroupsSubtitle, teamMembersError,
                    teamMembersFetchingProgress, teamMembersList, teamMembersSubtitle, topGuideline);
        }
        // id holds the value from the failed lookup, and getResourceName turns it into its
        // package:id/entry name. That call throws Resources.NotFoundException instead if the id
        // cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
