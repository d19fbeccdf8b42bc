/*
 * Records each MembersListView call as a command in viewCommands and forwards it at once to any
 * attached views. Four of the five commands use AddToEndSingle, so the newest one per class is
 * replayed whenever a view attaches. NavigateDoneCommand is one-shot and leaves the queue after
 * its first delivery. Every override builds its command, calls beforeApply and then, only when
 * views exist, delivers to each view and calls afterApply.
 */
package sharing;

import com.server.auditor.ssh.client.models.teams.TeamMemberItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.groups.GroupContainer;

public class MembersListViewState extends MvpViewState<MembersListView> implements MembersListView {

    /**
     * Replayed on every attach, so a recreated done button is set up again.
     */
    public class InitDoneButtonCommand extends ViewCommand<MembersListView> {
        InitDoneButtonCommand() {
            super("initDoneButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MembersListView membersListView) {
            membersListView.initDoneButton();
        }
    }

    public class InitMembersListViewCommand extends ViewCommand<MembersListView> {
        /**
         * Reference to the caller's list, so replay shows its contents as they are at replay time.
         */
        public final List<TeamMemberItem> members;

        InitMembersListViewCommand(List<TeamMemberItem> list) {
            super("initMembersListView", AddToEndSingleStrategy.class);
            this.members = list;
        }

        @Override
        public void apply(MembersListView membersListView) {
            membersListView.initMembersListView(this.members);
        }
    }

    public class InitSharedGroupsListViewCommand extends ViewCommand<MembersListView> {
        /**
         * Replaced by a newer call of this class, so one shared-groups list is replayed.
         */
        public final List<GroupContainer> sharedGroups;

        InitSharedGroupsListViewCommand(List<GroupContainer> list) {
            super("initSharedGroupsListView", AddToEndSingleStrategy.class);
            this.sharedGroups = list;
        }

        @Override
        public void apply(MembersListView membersListView) {
            membersListView.initSharedGroupsListView(this.sharedGroups);
        }
    }

    /**
     * No command in this interface undoes this, so once it is queued, every reattaching view hides
     * the list and subtitle again.
     */
    public class HideMembersListAndSubtitleCommand extends ViewCommand<MembersListView> {
        HideMembersListAndSubtitleCommand() {
            super("hideMembersListAndSubtitle", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MembersListView membersListView) {
            membersListView.hideMembersListAndSubtitle();
        }
    }

    /**
     * If navigateDone fires while no view is attached, it waits, runs once on the next attach and
     * is then removed.
     */
    public class NavigateDoneCommand extends ViewCommand<MembersListView> {
        NavigateDoneCommand() {
            super("navigateDone", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MembersListView membersListView) {
            membersListView.navigateDone();
        }
    }

    @Override
    public void navigateDone() {
        NavigateDoneCommand navigateDoneCommand = new NavigateDoneCommand();
        // Queued before the view check, so the navigation is not lost while no view is attached.
        this.viewCommands.beforeApply(navigateDoneCommand);
        if (!hasNotView()) {
            for (MembersListView view : this.views) {
                view.navigateDone();
            }
            // Skipped when no view is attached, which leaves the command queued for the next
            // attach to run and remove.
            this.viewCommands.afterApply(navigateDoneCommand);
        }
    }

    @Override
    public void hideMembersListAndSubtitle() {
        HideMembersListAndSubtitleCommand hideMembersListAndSubtitleCommand = new HideMembersListAndSubtitleCommand();
        // Any earlier hide command is removed before this one is appended, so the queue never
        // holds two.
        this.viewCommands.beforeApply(hideMembersListAndSubtitleCommand);
        if (!hasNotView()) {
            for (MembersListView view : this.views) {
                view.hideMembersListAndSubtitle();
            }
            this.viewCommands.afterApply(hideMembersListAndSubtitleCommand);
        }
    }

    @Override
    public void initSharedGroupsListView(List<GroupContainer> list) {
        // The newest group list replaces the queued one before views are called with it.
        InitSharedGroupsListViewCommand initSharedGroupsListViewCommand = new InitSharedGroupsListViewCommand(list);
        this.viewCommands.beforeApply(initSharedGroupsListViewCommand);
        if (!hasNotView()) {
            for (MembersListView view : this.views) {
                view.initSharedGroupsListView(list);
            }
            this.viewCommands.afterApply(initSharedGroupsListViewCommand);
        }
    }

    @Override
    public void initMembersListView(List<TeamMemberItem> list) {
        InitMembersListViewCommand initMembersListViewCommand = new InitMembersListViewCommand(list);
        // Calling initMembersListView twice leaves only the second list queued, so a reattaching
        // view sees just that one.
        this.viewCommands.beforeApply(initMembersListViewCommand);
        if (!hasNotView()) {
            for (MembersListView view : this.views) {
                // Each attached view receives the same list reference.
                view.initMembersListView(list);
            }
            this.viewCommands.afterApply(initMembersListViewCommand);
        }
    }

    @Override
    public void initDoneButton() {
        InitDoneButtonCommand initDoneButtonCommand = new InitDoneButtonCommand();
        this.viewCommands.beforeApply(initDoneButtonCommand);
        // Repeated calls still leave a single InitDoneButtonCommand in the queue.
        if (!hasNotView()) {
            for (MembersListView view : this.views) {
                view.initDoneButton();
            }
            this.viewCommands.afterApply(initDoneButtonCommand);
        }
    }
}
