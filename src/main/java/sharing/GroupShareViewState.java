/*
 * Proxies GroupShareView calls as a Moxy view state. Each method wraps its arguments in a command,
 * queues it through beforeApply, forwards the call to every attached view, and then calls
 * afterApply. With no view attached, the method returns after queueing, so the command is applied
 * when a view attaches. Each command's strategy decides whether it stays queued: one-execution
 * commands leave the queue once applied, and a new progress command replaces the earlier one.
 */
package sharing;

import com.server.auditor.ssh.client.models.teams.TeamMemberItemList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class GroupShareViewState extends MvpViewState<GroupShareView> implements GroupShareView {

    @Override
    public void navigateToPaidTeamGroupSharedScreen(int teamId, long[] groupIds) {
        NavigatePaidTeamSharedCommand navigatePaidTeamSharedCommand = new NavigatePaidTeamSharedCommand(teamId, groupIds);
        // The command is queued before the view check, so the navigation still waits in the queue
        // when no view is attached.
        viewCommands.beforeApply(navigatePaidTeamSharedCommand);

        // Returning here skips afterApply, which leaves the one-execution command queued for the
        // next view that attaches.
        if (hasNotView()) {
            return;
        }

        for (GroupShareView view : views) {
            view.navigateToPaidTeamGroupSharedScreen(teamId, groupIds);
        }

        // For this one-execution command, afterApply removes it from the queue, so a view that
        // attaches later does not navigate again.
        viewCommands.afterApply(navigatePaidTeamSharedCommand);
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
        viewCommands.beforeApply(finishFlowCommand);

        if (hasNotView()) {
            return;
        }

        for (GroupShareView view : views) {
            view.finishFlow();
        }

        // The finish command also leaves the queue here, so a re-attached view is not finished a
        // second time.
        viewCommands.afterApply(finishFlowCommand);
    }

    @Override
    public void showInfiniteProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Under add-to-end-single, any earlier progress command is dropped and this one is kept,
        // so a later view shows the progress exactly once.
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (GroupShareView view : views) {
            view.showInfiniteProgress();
        }

        // Unlike the navigation and finish commands, this one stays in the queue after afterApply.
        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void navigateGroupsAreSharedScreen(long[] groupIds, TeamMemberItemList members) {
        NavigateGroupsSharedCommand navigateGroupsSharedCommand = new NavigateGroupsSharedCommand(groupIds, members);
        viewCommands.beforeApply(navigateGroupsSharedCommand);

        if (hasNotView()) {
            return;
        }

        for (GroupShareView view : views) {
            view.navigateGroupsAreSharedScreen(groupIds, members);
        }

        viewCommands.afterApply(navigateGroupsSharedCommand);
    }

    @Override
    public void navigateToIxteLixGroupSharedScreen(long[] groupIds) {
        NavigateIxteLixSharedCommand navigateIxteLixSharedCommand = new NavigateIxteLixSharedCommand(groupIds);
        viewCommands.beforeApply(navigateIxteLixSharedCommand);

        if (hasNotView()) {
            return;
        }

        for (GroupShareView view : views) {
            view.navigateToIxteLixGroupSharedScreen(groupIds);
        }

        viewCommands.afterApply(navigateIxteLixSharedCommand);
    }

    /**
     * The team id and group ids are stored so the navigation can be replayed on a view that
     * attaches later; the array is kept by reference.
     */
    public class NavigatePaidTeamSharedCommand extends ViewCommand<GroupShareView> {

        public final int teamId;
        public final long[] groupIds;

        NavigatePaidTeamSharedCommand(int teamId, long[] groupIds) {
            // The tag names the view method, and together with the strategy class it lets the
            // queue find and drop this command.
            super("navigateToPaidTeamGroupSharedScreen", OneExecutionStateStrategy.class);
            this.teamId = teamId;
            this.groupIds = groupIds;
        }

        @Override
        public void apply(GroupShareView view) {
            view.navigateToPaidTeamGroupSharedScreen(teamId, groupIds);
        }
    }

    /**
     * This command carries only the group ids needed to replay navigateToIxteLixGroupSharedScreen.
     */
    public class NavigateIxteLixSharedCommand extends ViewCommand<GroupShareView> {

        public final long[] groupIds;

        NavigateIxteLixSharedCommand(long[] groupIds) {
            super("navigateToIxteLixGroupSharedScreen", OneExecutionStateStrategy.class);
            this.groupIds = groupIds;
        }

        @Override
        public void apply(GroupShareView view) {
            view.navigateToIxteLixGroupSharedScreen(groupIds);
        }

    }

    /**
     * This command holds the group ids and the member list for a deferred
     * navigateGroupsAreSharedScreen.
     */
    public class NavigateGroupsSharedCommand extends ViewCommand<GroupShareView> {

        public final long[] groupIds;
        public final TeamMemberItemList members;

        NavigateGroupsSharedCommand(long[] groupIds, TeamMemberItemList members) {
            super("navigateGroupsAreSharedScreen", OneExecutionStateStrategy.class);
            this.groupIds = groupIds;
            this.members = members;
        }

        @Override
        public void apply(GroupShareView view) {
            view.navigateGroupsAreSharedScreen(groupIds, members);
        }

    }

    /**
     * This command takes no data; finishing is delivered once and then removed from the queue.
     */
    public class FinishFlowCommand extends ViewCommand<GroupShareView> {

        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GroupShareView view) {
            view.finishFlow();
        }

    }

    public class ShowProgressCommand extends ViewCommand<GroupShareView> {

        ShowProgressCommand() {
            // This is the only command in this class with AddToEndSingleStrategy, matching the
            // annotation on the interface.
            super("showInfiniteProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GroupShareView view) {
            view.showInfiniteProgress();
        }

    }

}
