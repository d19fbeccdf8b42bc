/*
 * Queues SharedGroupsView calls as commands in viewCommands and forwards them to attached views,
 * so a shared-groups screen that attaches later is rebuilt from its recorded state. Eight of the
 * nine commands use AddToEndSingle and are replayed with only the newest instance per class.
 * NavigateDoneCommand is one-shot. Every override builds its command and calls beforeApply, then
 * delivers to each attached view and calls afterApply, skipping those last two steps when no view
 * exists.
 */
package sharing;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.groups.GroupContainer;
import app.ixtelix.args.InviteMemberItem;

public class SharedGroupsViewState extends MvpViewState<SharedGroupsView> implements SharedGroupsView {

    /**
     * One-shot: it waits in the queue if no view is attached and is removed after its first
     * delivery.
     */
    public class NavigateDoneCommand extends ViewCommand<SharedGroupsView> {
        NavigateDoneCommand() {
            super("navigateDone", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharedGroupsView sharedGroupsView) {
            sharedGroupsView.navigateDone();
        }
    }

    public class InitSharedGroupsViewCommand extends ViewCommand<SharedGroupsView> {
        InitSharedGroupsViewCommand() {
            // Tagged initView to match the interface method, although the class is named
            // InitSharedGroupsViewCommand.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SharedGroupsView sharedGroupsView) {
            sharedGroupsView.initView();
        }
    }

    public class InitSharedGroupsListViewCommand extends ViewCommand<SharedGroupsView> {
        /**
         * Held by reference to the presenter's list, so replay shows its contents as they are at
         * that time.
         */
        public final List<GroupContainer> sharedGroups;

        InitSharedGroupsListViewCommand(List<GroupContainer> list) {
            super("initSharedGroupsListView", AddToEndSingleStrategy.class);
            this.sharedGroups = list;
        }

        @Override
        public void apply(SharedGroupsView sharedGroupsView) {
            sharedGroupsView.initSharedGroupsListView(this.sharedGroups);
        }
    }

    public class UpdateInvitationsListCommand extends ViewCommand<SharedGroupsView> {
        public final List<InviteMemberItem> invitations;

        UpdateInvitationsListCommand(List<InviteMemberItem> list) {
            // A newer call replaces this command, so only the latest invitations list is replayed.
            super("updateInvitationsList", AddToEndSingleStrategy.class);
            this.invitations = list;
        }

        @Override
        public void apply(SharedGroupsView sharedGroupsView) {
            sharedGroupsView.updateInvitationsList(this.invitations);
        }
    }

    /**
     * Distinct from the disable class, so both may be queued at once, and queue order decides the
     * replayed state.
     */
    public class EnableInviteButtonCommand extends ViewCommand<SharedGroupsView> {
        EnableInviteButtonCommand() {
            super("enableInviteButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SharedGroupsView sharedGroupsView) {
            sharedGroupsView.enableInviteButton();
        }
    }

    /**
     * Each call moves this class to the end of the queue, ahead of replay of an older enable.
     */
    public class DisableInviteButtonCommand extends ViewCommand<SharedGroupsView> {
        DisableInviteButtonCommand() {
            super("disableInviteButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SharedGroupsView sharedGroupsView) {
            sharedGroupsView.disableInviteButton();
        }
    }

    public class ShowTeamSeatsCommand extends ViewCommand<SharedGroupsView> {
        public final int totalSeats;
        public final int usedSeats;

        /**
         * Arguments come in as (used, total) and are stored under matching names, so replay passes
         * them back in the same order.
         */
        ShowTeamSeatsCommand(int usedSeats, int totalSeats) {
            super("showTeamSeats", AddToEndSingleStrategy.class);
            this.usedSeats = usedSeats;
            this.totalSeats = totalSeats;
        }

        @Override
        public void apply(SharedGroupsView sharedGroupsView) {
            sharedGroupsView.showTeamSeats(this.usedSeats, this.totalSeats);
        }
    }

    /**
     * Replayed on attach, so a recreated screen empties its email field again.
     */
    public class ClearInviteEmailTextCommand extends ViewCommand<SharedGroupsView> {
        ClearInviteEmailTextCommand() {
            super("clearInviteEmailText", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SharedGroupsView sharedGroupsView) {
            sharedGroupsView.clearInviteEmailText();
        }
    }

    public class InitDefaultRoleCommand extends ViewCommand<SharedGroupsView> {
        /**
         * No range check is made here, so the int is forwarded as given.
         */
        public final int role;

        InitDefaultRoleCommand(int role) {
            super("initDefaultRole", AddToEndSingleStrategy.class);
            this.role = role;
        }

        @Override
        public void apply(SharedGroupsView sharedGroupsView) {
            sharedGroupsView.initDefaultRole(this.role);
        }
    }

    @Override
    public void navigateDone() {
        NavigateDoneCommand navigateDoneCommand = new NavigateDoneCommand();
        // Queued before the view check, so a navigation raised while no view is attached is not
        // lost.
        this.viewCommands.beforeApply(navigateDoneCommand);
        if (!hasNotView()) {
            for (SharedGroupsView view : this.views) {
                view.navigateDone();
            }
            // Runs only after delivery, and removes the one-shot command so a later attach does
            // not navigate again.
            this.viewCommands.afterApply(navigateDoneCommand);
        }
    }

    @Override
    public void updateInvitationsList(List<InviteMemberItem> list) {
        UpdateInvitationsListCommand updateInvitationsListCommand = new UpdateInvitationsListCommand(list);
        // Drops any queued invitations command of this class before appending the new one.
        this.viewCommands.beforeApply(updateInvitationsListCommand);
        if (!hasNotView()) {
            for (SharedGroupsView view : this.views) {
                view.updateInvitationsList(list);
            }
            this.viewCommands.afterApply(updateInvitationsListCommand);
        }
    }

    @Override
    public void showTeamSeats(int usedSeats, int totalSeats) {
        // Example: calling with (2, 5) and then (3, 5) leaves only the second pair to replay.
        ShowTeamSeatsCommand showTeamSeatsCommand = new ShowTeamSeatsCommand(usedSeats, totalSeats);
        this.viewCommands.beforeApply(showTeamSeatsCommand);
        if (!hasNotView()) {
            for (SharedGroupsView view : this.views) {
                view.showTeamSeats(usedSeats, totalSeats);
            }
            this.viewCommands.afterApply(showTeamSeatsCommand);
        }
    }

    @Override
    public void initDefaultRole(int role) {
        InitDefaultRoleCommand initDefaultRoleCommand = new InitDefaultRoleCommand(role);
        // A later role replaces this one in the queue, so replay applies the newest role.
        this.viewCommands.beforeApply(initDefaultRoleCommand);
        if (!hasNotView()) {
            for (SharedGroupsView view : this.views) {
                view.initDefaultRole(role);
            }
            this.viewCommands.afterApply(initDefaultRoleCommand);
        }
    }

    @Override
    public void initView() {
        // Replaces any earlier InitSharedGroupsViewCommand, leaving one initView call for replay
        // however often the presenter calls it.
        InitSharedGroupsViewCommand initSharedGroupsViewCommand = new InitSharedGroupsViewCommand();
        this.viewCommands.beforeApply(initSharedGroupsViewCommand);
        if (!hasNotView()) {
            for (SharedGroupsView view : this.views) {
                view.initView();
            }
            this.viewCommands.afterApply(initSharedGroupsViewCommand);
        }
    }

    @Override
    public void initSharedGroupsListView(List<GroupContainer> list) {
        InitSharedGroupsListViewCommand initSharedGroupsListViewCommand = new InitSharedGroupsListViewCommand(list);
        // The newest group list replaces any queued one before the views are called.
        this.viewCommands.beforeApply(initSharedGroupsListViewCommand);
        if (!hasNotView()) {
            for (SharedGroupsView view : this.views) {
                view.initSharedGroupsListView(list);
            }
            this.viewCommands.afterApply(initSharedGroupsListViewCommand);
        }
    }

    @Override
    public void disableInviteButton() {
        DisableInviteButtonCommand disableInviteButtonCommand = new DisableInviteButtonCommand();
        // Placed after any queued enable, so a disable called last replays last and leaves the
        // button disabled.
        this.viewCommands.beforeApply(disableInviteButtonCommand);
        if (!hasNotView()) {
            for (SharedGroupsView view : this.views) {
                view.disableInviteButton();
            }
            this.viewCommands.afterApply(disableInviteButtonCommand);
        }
    }

    @Override
    public void clearInviteEmailText() {
        ClearInviteEmailTextCommand clearInviteEmailTextCommand = new ClearInviteEmailTextCommand();
        // Each call moves this command to the end of the queue, so it replays after commands
        // queued before it.
        this.viewCommands.beforeApply(clearInviteEmailTextCommand);
        if (!hasNotView()) {
            for (SharedGroupsView view : this.views) {
                view.clearInviteEmailText();
            }
            this.viewCommands.afterApply(clearInviteEmailTextCommand);
        }
    }

    @Override
    public void enableInviteButton() {
        EnableInviteButtonCommand enableInviteButtonCommand = new EnableInviteButtonCommand();
        // An enable after an earlier disable leaves the queue holding disable then enable, so
        // replay ends with the button enabled.
        this.viewCommands.beforeApply(enableInviteButtonCommand);
        if (!hasNotView()) {
            for (SharedGroupsView view : this.views) {
                view.enableInviteButton();
            }
            this.viewCommands.afterApply(enableInviteButtonCommand);
        }
    }
}
