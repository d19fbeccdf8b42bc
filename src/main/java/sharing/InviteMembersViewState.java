/*
 * Sits between the invite-members presenter and its screens. It records every InviteMembersView
 * call as a command in viewCommands and forwards the call at once to whichever views are attached.
 * The thirteen AddToEndSingle commands keep only their newest instance per class and are replayed
 * whenever a view attaches, rebuilding the screen's last state. The four OneExecution commands
 * cover the fetch error, both progress toggles and navigateDone. They wait in the queue while no
 * view exists and are removed after their first delivery.
 */
package sharing;

import com.server.auditor.ssh.client.models.teams.TeamMemberItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.groups.GroupContainer;
import app.ixtelix.args.InviteMemberItem;

public class InviteMembersViewState extends MvpViewState<InviteMembersView> implements InviteMembersView {

    /**
     * One-shot error notice. It is queued if no view is attached and removed after its first
     * delivery, so a reattaching screen does not show it again.
     */
    public class ShowCouldNotFetchTeamInfoCommand extends ViewCommand<InviteMembersView> {
        ShowCouldNotFetchTeamInfoCommand() {
            super("showCouldNotFetchTeamInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.showCouldNotFetchTeamInfo();
        }
    }

    /**
     * Navigation request that runs once. If raised while no view is attached, it waits in the
     * queue and fires when a view next attaches.
     */
    public class NavigateDoneCommand extends ViewCommand<InviteMembersView> {
        NavigateDoneCommand() {
            super("navigateDone", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.navigateDone();
        }
    }

    public class UpdateInvitationsListCommand extends ViewCommand<InviteMembersView> {
        /**
         * Kept by reference, so a replay after the caller changes the list hands the view the
         * changed contents, not a snapshot.
         */
        public final List<InviteMemberItem> invitations;

        UpdateInvitationsListCommand(List<InviteMemberItem> list) {
            // A newer updateInvitationsList call removes this one from the queue, so only the
            // latest list is replayed.
            super("updateInvitationsList", AddToEndSingleStrategy.class);
            this.invitations = list;
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.updateInvitationsList(this.invitations);
        }
    }

    /**
     * A separate class from the show command. If show and then hide are called while no view is
     * attached, both replay in that order and the screen ends with progress hidden.
     */
    public class HideFetchingTeamInfoProgressCommand extends ViewCommand<InviteMembersView> {
        HideFetchingTeamInfoProgressCommand() {
            super("hideFetchingTeamInfoProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.hideFetchingTeamInfoProgress();
        }
    }

    public class ShowTeamSeatsCommand extends ViewCommand<InviteMembersView> {
        /**
         * Declared before usedSeats but assigned second. Field order has no effect; only the
         * constructor's argument order, used then total, matters.
         */
        public final int totalSeats;
        public final int usedSeats;

        /**
         * Example: showTeamSeats(3, 10) followed by showTeamSeats(4, 10) leaves one queued
         * command, and a reattaching view is shown 4 of 10.
         */
        ShowTeamSeatsCommand(int usedSeats, int totalSeats) {
            super("showTeamSeats", AddToEndSingleStrategy.class);
            this.usedSeats = usedSeats;
            this.totalSeats = totalSeats;
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.showTeamSeats(this.usedSeats, this.totalSeats);
        }
    }

    public class InitDefaultSharedGroupViewCommand extends ViewCommand<InviteMembersView> {
        /**
         * The same list reference the presenter passed in, handed to the view unchanged on each
         * replay.
         */
        public final List<GroupContainer> sharedGroups;

        InitDefaultSharedGroupViewCommand(List<GroupContainer> list) {
            super("initDefaultSharedGroupView", AddToEndSingleStrategy.class);
            this.sharedGroups = list;
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.initDefaultSharedGroupView(this.sharedGroups);
        }
    }

    public class InitDefaultRoleCommand extends ViewCommand<InviteMembersView> {
        /**
         * Forwarded as a raw int. No range is checked here, so any value the presenter sends
         * reaches the view.
         */
        public final int role;

        InitDefaultRoleCommand(int role) {
            super("initDefaultRole", AddToEndSingleStrategy.class);
            this.role = role;
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.initDefaultRole(this.role);
        }
    }

    /**
     * Counterpart of the hide command. Both are one-shot, so neither stays queued once a view has
     * received it.
     */
    public class ShowFetchingTeamInfoProgressCommand extends ViewCommand<InviteMembersView> {
        ShowFetchingTeamInfoProgressCommand() {
            super("showFetchingTeamInfoProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.showFetchingTeamInfoProgress();
        }
    }

    /**
     * Takes no arguments but is still stored, so a screen that attaches later is told again to
     * show the invitation views.
     */
    public class ShowInvitationViewsCommand extends ViewCommand<InviteMembersView> {
        ShowInvitationViewsCommand() {
            super("showInvitationViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.showInvitationViews();
        }
    }

    /**
     * Enable and disable are distinct classes, so both can sit in the queue at once. Their queue
     * order decides the button's final state on replay, not their presence.
     */
    public class DisableInviteButtonCommand extends ViewCommand<InviteMembersView> {
        DisableInviteButtonCommand() {
            super("disableInviteButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.disableInviteButton();
        }
    }

    /**
     * Replayed on each attach, so a recreated invite button is set up again.
     */
    public class InitInviteButtonCommand extends ViewCommand<InviteMembersView> {
        InitInviteButtonCommand() {
            super("initInviteButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.initInviteButton();
        }
    }

    /**
     * Holds the presenter's members list by reference. A later call replaces this command rather
     * than merging the lists.
     */
    public class ShowExistedMembersListCommand extends ViewCommand<InviteMembersView> {
        public final List<TeamMemberItem> members;

        ShowExistedMembersListCommand(List<TeamMemberItem> list) {
            super("showExistedMembersList", AddToEndSingleStrategy.class);
            this.members = list;
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.showExistedMembersList(this.members);
        }
    }

    /**
     * Repeated calls leave a single entry of this class, which every attaching view runs.
     */
    public class InitDoneButtonCommand extends ViewCommand<InviteMembersView> {
        InitDoneButtonCommand() {
            super("initDoneButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.initDoneButton();
        }
    }

    /**
     * Independent of InitInviteEmailTextCommand. Whichever of the two was called last sits later
     * in the queue and runs later on replay.
     */
    public class ClearInviteEmailTextCommand extends ViewCommand<InviteMembersView> {
        ClearInviteEmailTextCommand() {
            super("clearInviteEmailText", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.clearInviteEmailText();
        }
    }

    public class InitInviteEmailTextCommand extends ViewCommand<InviteMembersView> {
        InitInviteEmailTextCommand() {
            super("initInviteEmailText", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.initInviteEmailText();
        }
    }

    /**
     * Replayed with no arguments. The role value itself arrives separately through
     * InitDefaultRoleCommand.
     */
    public class InitRolePickerCommand extends ViewCommand<InviteMembersView> {
        InitRolePickerCommand() {
            super("initRolePicker", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.initRolePicker();
        }
    }

    /**
     * Example: enable, then disable, then enable while no view is attached. Each call moves its
     * class to the end, so the queue holds disable then enable, and replay leaves the button
     * enabled.
     */
    public class EnableInviteButtonCommand extends ViewCommand<InviteMembersView> {
        EnableInviteButtonCommand() {
            super("enableInviteButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(InviteMembersView inviteMembersView) {
            inviteMembersView.enableInviteButton();
        }
    }

    @Override
    public void showCouldNotFetchTeamInfo() {
        ShowCouldNotFetchTeamInfoCommand showCouldNotFetchTeamInfoCommand = new ShowCouldNotFetchTeamInfoCommand();
        // Queued first, so the error still reaches a view that attaches later if none is attached
        // now.
        this.viewCommands.beforeApply(showCouldNotFetchTeamInfoCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.showCouldNotFetchTeamInfo();
            }
            // Runs only after delivery to at least one view, and with this one-shot strategy it
            // deletes the queued command.
            this.viewCommands.afterApply(showCouldNotFetchTeamInfoCommand);
        }
    }

    @Override
    public void navigateDone() {
        NavigateDoneCommand navigateDoneCommand = new NavigateDoneCommand();
        // If two navigateDone calls arrive while no view is attached, both are queued and both run
        // on attach.
        this.viewCommands.beforeApply(navigateDoneCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.navigateDone();
            }
            this.viewCommands.afterApply(navigateDoneCommand);
        }
    }

    @Override
    public void updateInvitationsList(List<InviteMemberItem> list) {
        // Views get the original list, not one fetched through apply, but both paths hand over the
        // same reference.
        UpdateInvitationsListCommand updateInvitationsListCommand = new UpdateInvitationsListCommand(list);
        this.viewCommands.beforeApply(updateInvitationsListCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.updateInvitationsList(list);
            }
            // For AddToEndSingle this step changes nothing, so the command stays queued whether or
            // not a view was present.
            this.viewCommands.afterApply(updateInvitationsListCommand);
        }
    }

    @Override
    public void hideFetchingTeamInfoProgress() {
        HideFetchingTeamInfoProgressCommand hideFetchingTeamInfoProgressCommand = new HideFetchingTeamInfoProgressCommand();
        // Added to the end of the queue beside any pending show command, keeping the two in call
        // order.
        this.viewCommands.beforeApply(hideFetchingTeamInfoProgressCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.hideFetchingTeamInfoProgress();
            }
            this.viewCommands.afterApply(hideFetchingTeamInfoProgressCommand);
        }
    }

    @Override
    public void showTeamSeats(int usedSeats, int totalSeats) {
        ShowTeamSeatsCommand showTeamSeatsCommand = new ShowTeamSeatsCommand(usedSeats, totalSeats);
        // Drops any earlier ShowTeamSeatsCommand before appending this one, so the seat pair is
        // never replayed twice.
        this.viewCommands.beforeApply(showTeamSeatsCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.showTeamSeats(usedSeats, totalSeats);
            }
            this.viewCommands.afterApply(showTeamSeatsCommand);
        }
    }

    @Override
    public void initDefaultSharedGroupView(List<GroupContainer> list) {
        InitDefaultSharedGroupViewCommand initDefaultSharedGroupViewCommand = new InitDefaultSharedGroupViewCommand(list);
        // The newest shared-group list replaces any earlier queued one before delivery.
        this.viewCommands.beforeApply(initDefaultSharedGroupViewCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.initDefaultSharedGroupView(list);
            }
            this.viewCommands.afterApply(initDefaultSharedGroupViewCommand);
        }
    }

    @Override
    public void initDefaultRole(int role) {
        InitDefaultRoleCommand initDefaultRoleCommand = new InitDefaultRoleCommand(role);
        // A second call with a different role replaces the first, so replay applies only the
        // newest role.
        this.viewCommands.beforeApply(initDefaultRoleCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.initDefaultRole(role);
            }
            this.viewCommands.afterApply(initDefaultRoleCommand);
        }
    }

    @Override
    public void showFetchingTeamInfoProgress() {
        ShowFetchingTeamInfoProgressCommand showFetchingTeamInfoProgressCommand = new ShowFetchingTeamInfoProgressCommand();
        // Called while no view is attached, this and a later hide both wait in the queue and
        // replay in call order on attach.
        this.viewCommands.beforeApply(showFetchingTeamInfoProgressCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.showFetchingTeamInfoProgress();
            }
            // Removes this command once delivered, so a recreated screen does not show the
            // progress indicator again from the queue.
            this.viewCommands.afterApply(showFetchingTeamInfoProgressCommand);
        }
    }

    @Override
    public void showInvitationViews() {
        ShowInvitationViewsCommand showInvitationViewsCommand = new ShowInvitationViewsCommand();
        // Stays queued after delivery, so every later attach shows the invitation views again.
        this.viewCommands.beforeApply(showInvitationViewsCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.showInvitationViews();
            }
            this.viewCommands.afterApply(showInvitationViewsCommand);
        }
    }

    @Override
    public void disableInviteButton() {
        DisableInviteButtonCommand disableInviteButtonCommand = new DisableInviteButtonCommand();
        // Moves this class to the end of the queue. A disable called after an enable therefore
        // replays last and wins.
        this.viewCommands.beforeApply(disableInviteButtonCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.disableInviteButton();
            }
            this.viewCommands.afterApply(disableInviteButtonCommand);
        }
    }

    @Override
    public void initInviteButton() {
        InitInviteButtonCommand initInviteButtonCommand = new InitInviteButtonCommand();
        // Recorded before delivery, so a view that attaches after this call still gets its invite
        // button set up.
        this.viewCommands.beforeApply(initInviteButtonCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.initInviteButton();
            }
            this.viewCommands.afterApply(initInviteButtonCommand);
        }
    }

    @Override
    public void showExistedMembersList(List<TeamMemberItem> list) {
        ShowExistedMembersListCommand showExistedMembersListCommand = new ShowExistedMembersListCommand(list);
        // Replaces any earlier members list command, so replay shows only the last list sent.
        this.viewCommands.beforeApply(showExistedMembersListCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.showExistedMembersList(list);
            }
            this.viewCommands.afterApply(showExistedMembersListCommand);
        }
    }

    @Override
    public void initDoneButton() {
        InitDoneButtonCommand initDoneButtonCommand = new InitDoneButtonCommand();
        // A single entry remains however often this is called, so the done button is set up once
        // per attach.
        this.viewCommands.beforeApply(initDoneButtonCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.initDoneButton();
            }
            this.viewCommands.afterApply(initDoneButtonCommand);
        }
    }

    @Override
    public void clearInviteEmailText() {
        ClearInviteEmailTextCommand clearInviteEmailTextCommand = new ClearInviteEmailTextCommand();
        // Each call moves this command after any queued InitInviteEmailTextCommand, so clearing
        // replays after that setup.
        this.viewCommands.beforeApply(clearInviteEmailTextCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.clearInviteEmailText();
            }
            this.viewCommands.afterApply(clearInviteEmailTextCommand);
        }
    }

    @Override
    public void initInviteEmailText() {
        InitInviteEmailTextCommand initInviteEmailTextCommand = new InitInviteEmailTextCommand();
        // Recorded before delivery, so if no view is attached the command still waits and runs on
        // the next attach.
        this.viewCommands.beforeApply(initInviteEmailTextCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.initInviteEmailText();
            }
            this.viewCommands.afterApply(initInviteEmailTextCommand);
        }
    }

    @Override
    public void initRolePicker() {
        InitRolePickerCommand initRolePickerCommand = new InitRolePickerCommand();
        // Delivered now to every attached view and kept for each later attach.
        this.viewCommands.beforeApply(initRolePickerCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.initRolePicker();
            }
            this.viewCommands.afterApply(initRolePickerCommand);
        }
    }

    @Override
    public void enableInviteButton() {
        EnableInviteButtonCommand enableInviteButtonCommand = new EnableInviteButtonCommand();
        // Moves any queued EnableInviteButtonCommand to the end of the queue, after a queued
        // disable, so replay ends enabled.
        this.viewCommands.beforeApply(enableInviteButtonCommand);
        if (!hasNotView()) {
            for (InviteMembersView view : this.views) {
                view.enableInviteButton();
            }
            this.viewCommands.afterApply(enableInviteButtonCommand);
        }
    }
}
