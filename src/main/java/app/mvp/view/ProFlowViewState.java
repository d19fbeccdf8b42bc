/*
 * Holds and replays PlanFlowStepView commands for Moxy. Each interface method builds a command,
 * passes it to viewCommands.beforeApply, calls the same method on every attached view, then calls
 * afterApply. With no view attached it returns after beforeApply, leaving the command queued for
 * apply when a view attaches. initView uses AddToEndSingle, so the latest call survives and is
 * replayed to new views; the four navigation and close commands are OneExecution and leave the
 * queue once delivered.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ProFlowViewState extends MvpViewState<PlanFlowStepView> implements PlanFlowStepView {

    @Override
    public void navigateToRequestExtensionScreen() {
        NavigateToRequestExtensionCommand requestExtensionCommand = new NavigateToRequestExtensionCommand();
        // Registering before the view check means a call made while detached is still recorded.
        viewCommands.beforeApply(requestExtensionCommand);

        // Skipping afterApply here keeps a OneExecution command in the queue, so it runs exactly
        // once when a view attaches.
        if (hasNotView()) return;

        for (PlanFlowStepView view : this.views) {
            view.navigateToRequestExtensionScreen();
        }

        // Once every view has run the call, afterApply lets the strategy discard one-shot
        // commands.
        viewCommands.afterApply(requestExtensionCommand);
    }

    @Override
    public void navigateToProSuccessfullyDeactivatedScreen() {
        NavigateToDeactivatedCommand deactivatedCommand = new NavigateToDeactivatedCommand();
        viewCommands.beforeApply(deactivatedCommand);

        if (hasNotView()) return;

        for (PlanFlowStepView view : this.views) {
            view.navigateToProSuccessfullyDeactivatedScreen();
        }

        viewCommands.afterApply(deactivatedCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (PlanFlowStepView view : this.views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (PlanFlowStepView view : this.views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) return;

        for (PlanFlowStepView view : this.views) {
            view.closeFlow();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    /**
     * AddToEndSingle removes any earlier initView from the queue before adding this one and does
     * not remove it after delivery, so every reattached view is initialised once.
     */
    public class InitViewCommand extends ViewCommand<PlanFlowStepView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PlanFlowStepView view) {
            view.initView();
        }
    }

    public class NavigateToRequestExtensionCommand extends ViewCommand<PlanFlowStepView> {
        NavigateToRequestExtensionCommand() {
            super("navigateToRequestExtensionScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanFlowStepView view) {
            view.navigateToRequestExtensionScreen();
        }
    }

    public class CloseFlowCommand extends ViewCommand<PlanFlowStepView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanFlowStepView view) {
            view.closeFlow();
        }
    }

    public class NavigateBackCommand extends ViewCommand<PlanFlowStepView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanFlowStepView view) {
            view.navigateBack();
        }
    }

    public class NavigateToDeactivatedCommand extends ViewCommand<PlanFlowStepView> {
        NavigateToDeactivatedCommand() {
            super("navigateToProSuccessfullyDeactivatedScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PlanFlowStepView view) {
            view.navigateToProSuccessfullyDeactivatedScreen();
        }
    }

}
