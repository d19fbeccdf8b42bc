/*
 * Relays every ChoosePlanFlowView call to the attached views and queues it as a Moxy command, so
 * views that attach later are brought up to date. All four methods share one order: create the
 * command, pass it to beforeApply, return early when no view is attached, call each view, then
 * call afterApply. Only initView stays in the queue, as a single latest entry. Back, close and
 * plan-screen navigation are one-execution and leave the queue after they first run.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ChoosePlanFlowViewState extends MvpViewState<ChoosePlanFlowView> implements ChoosePlanFlowView {
    @Override
    public void initView() {

        InitViewCommand initViewCommand = new InitViewCommand();
        // The command is queued before the view check. Calling initView twice while no view is
        // attached leaves one entry, so an attaching view initializes once.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanFlowView view : views) {
            view.initView();
        }

        // Add-to-end-single keeps the command here, so every recreated view is initialized again.
        viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<ChoosePlanFlowView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ChoosePlanFlowView view) {
            view.initView();
        }
    }

    @Override
    public void navigateBack() {

        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanFlowView view : views) {
            view.navigateBack();
        }

        // This removes the one-execution command, so a recreated view does not go back a second
        // time.
        viewCommands.afterApply(navigateBackCommand);
    }

    public class NavigateBackCommand extends ViewCommand<ChoosePlanFlowView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanFlowView view) {
            view.navigateBack();
        }
    }

    @Override
    public void closeFlow() {

        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) {
            return;
        }

        for (ChoosePlanFlowView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    public class CloseFlowCommand extends ViewCommand<ChoosePlanFlowView> {
        CloseFlowCommand() {
            // Because closeFlow is one-execution, the close is not replayed to views that attach
            // later.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanFlowView view) {
            view.closeFlow();
        }
    }

    @Override
    public void navigateToChoosePlanScreen() {

        NavigateToChoosePlanScreenCommand navigateToChoosePlanScreenCommand = new NavigateToChoosePlanScreenCommand();
        viewCommands.beforeApply(navigateToChoosePlanScreenCommand);

        // With no view attached, the queued navigation runs once when a view attaches and is then
        // dropped.
        if (hasNotView()) {
            return;
        }

        for (ChoosePlanFlowView view : views) {
            view.navigateToChoosePlanScreen();
        }

        viewCommands.afterApply(navigateToChoosePlanScreenCommand);
    }

    public class NavigateToChoosePlanScreenCommand extends ViewCommand<ChoosePlanFlowView> {
        NavigateToChoosePlanScreenCommand() {
            super("navigateToChoosePlanScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChoosePlanFlowView view) {
            view.navigateToChoosePlanScreen();
        }
    }
}
