/*
 * Buffers FlowView calls and forwards them, so a screen that attaches later still receives them.
 * Each override wraps its arguments in a command, records it in viewCommands, calls every attached
 * view directly and then marks the command applied. The stored InitViewCommand is replayed on
 * every attach, and a newer call replaces the older one. The three navigation commands stay queued
 * only until a view has run them once.
 */
package sharing;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.groups.GroupContainer;

public class FlowViewState extends MvpViewState<FlowView> implements FlowView {

    /**
     * Carries no data. The OneExecution strategy drops it from the queue once it has been applied,
     * so a back navigation is not repeated when a view reattaches.
     */
    public class NavigateUpCommand extends ViewCommand<FlowView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView flowView) {
            flowView.navigateUp();
        }
    }

    public class NavigateToInviteMembersScreenCommand extends ViewCommand<FlowView> {
        /**
         * Holds the caller's array by reference, so a deferred apply hands over whatever the array
         * holds at that moment.
         */
        public final long[] userIds;

        NavigateToInviteMembersScreenCommand(long[] userIds) {
            super("navigateToInviteMembersScreen", OneExecutionStateStrategy.class);
            this.userIds = userIds;
        }

        @Override
        public void apply(FlowView flowView) {
            flowView.navigateToInviteMembersScreen(this.userIds);
        }
    }

    public class FinishFlowCommand extends ViewCommand<FlowView> {
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView flowView) {
            flowView.finishFlow();
        }
    }

    public class InitViewCommand extends ViewCommand<FlowView> {
        public final boolean enabled;
        public final List<GroupContainer> sharedGroups;

        InitViewCommand(boolean enabled, List<GroupContainer> list) {
            super("initView", AddToEndSingleStrategy.class);
            this.enabled = enabled;
            this.sharedGroups = list;
        }

        @Override
        public void apply(FlowView flowView) {
            flowView.initView(this.enabled, this.sharedGroups);
        }
    }

    @Override
    public void navigateToInviteMembersScreen(long[] userIds) {
        NavigateToInviteMembersScreenCommand navigateToInviteMembersScreenCommand = new NavigateToInviteMembersScreenCommand(userIds);
        // Recorded before the view check so the command survives when nothing is attached and runs
        // on the next attach.
        this.viewCommands.beforeApply(navigateToInviteMembersScreenCommand);
        if (!hasNotView()) {
            for (FlowView view : this.views) {
                view.navigateToInviteMembersScreen(userIds);
            }
            // Reached only when at least one view got the call. For this OneExecution command,
            // that removes it from the queue.
            this.viewCommands.afterApply(navigateToInviteMembersScreenCommand);
        }
    }

    @Override
    public void initView(boolean enabled, List<GroupContainer> list) {
        InitViewCommand initViewCommand = new InitViewCommand(enabled, list);
        // If initView(true, a) is followed by initView(false, b), the queue keeps only the second
        // command, so a reattaching view is set up with false and b.
        this.viewCommands.beforeApply(initViewCommand);
        if (!hasNotView()) {
            for (FlowView view : this.views) {
                view.initView(enabled, list);
            }
            this.viewCommands.afterApply(initViewCommand);
        }
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand navigateUpCommand = new NavigateUpCommand();
        this.viewCommands.beforeApply(navigateUpCommand);
        if (!hasNotView()) {
            for (FlowView view : this.views) {
                view.navigateUp();
            }
            this.viewCommands.afterApply(navigateUpCommand);
        }
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
        this.viewCommands.beforeApply(finishFlowCommand);
        if (!hasNotView()) {
            for (FlowView view : this.views) {
                // Views are called with the method's own arguments rather than through apply, but
                // both paths deliver the same values.
                view.finishFlow();
            }
            this.viewCommands.afterApply(finishFlowCommand);
        }
    }
}
