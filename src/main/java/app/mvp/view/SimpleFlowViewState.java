/*
 * Relays initView and closeFlow to the attached views and queues each as a Moxy command for views
 * that attach later. Both methods follow one order: queue with beforeApply, return if no view is
 * attached, call every view, then call afterApply.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SimpleFlowViewState extends MvpViewState<SimpleFlowView> implements SimpleFlowView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // The command is queued first, so a call made while no view is attached reaches the next
        // view to attach.
        viewCommands.beforeApply(initViewCommand);
        if (hasNotView()) {
            return;
        }
        for (SimpleFlowView view : views) {
            view.initView();
        }
        // initView is add-to-end-single, so it stays queued and replays on every reattach.
        viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<SimpleFlowView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SimpleFlowView view) {
            view.initView();
        }
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);
        if (hasNotView()) {
            return;
        }
        for (SimpleFlowView view : views) {
            view.closeFlow();
        }
        // closeFlow is one-execution, so this removes it and a recreated view is not closed again.
        viewCommands.afterApply(closeFlowCommand);
    }

    public class CloseFlowCommand extends ViewCommand<SimpleFlowView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SimpleFlowView view) {
            view.closeFlow();
        }
    }
}
