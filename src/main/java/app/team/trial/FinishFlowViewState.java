/*
 * Forwards finishFlow to attached views through Moxy's command queue. If none is attached, the
 * command waits there, is applied once when a view attaches, and is then removed by afterApply.
 */
package app.team.trial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FinishFlowViewState extends MvpViewState<FinishFlowView> implements FinishFlowView {

    @Override
    public void finishFlow() {
        FinishFlowCommand command = new FinishFlowCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (FinishFlowView view : views) {
            view.finishFlow();
        }

        viewCommands.afterApply(command);
    }

    public class FinishFlowCommand extends ViewCommand<FinishFlowView> {

        FinishFlowCommand() {
            // One-shot strategy, matching the OneExecution alias on the interface.
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinishFlowView mvpView) {
            mvpView.finishFlow();
        }
    }

}
