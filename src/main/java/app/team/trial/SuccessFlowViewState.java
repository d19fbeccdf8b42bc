/*
 * Implements SuccessFlowView as a Moxy view state. Each call is queued as a command through
 * beforeApply, sent to every attached view if there is one, and then passed to afterApply. The
 * finish command is removed after it runs, so it fires once. The initView command stays queued, so
 * every view that attaches is initialised.
 */
package app.team.trial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SuccessFlowViewState extends MvpViewState<SuccessFlowView> implements SuccessFlowView {

    @Override
    public void finishWithSuccess(long companyId) {
        // Queued before the view check, so a finish issued with no view attached still reaches the
        // next view that attaches.
        FinishWithSuccessCommand command = new FinishWithSuccessCommand(companyId);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (SuccessFlowView view : this.views) {
            view.finishWithSuccess(companyId);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // AddToEndSingle keeps just one InitViewCommand in the queue, however many times this is
        // called.
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (SuccessFlowView view : this.views) {
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<SuccessFlowView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SuccessFlowView mvpView) {
            mvpView.initView();
        }
    }

    public class FinishWithSuccessCommand extends ViewCommand<SuccessFlowView> {
        /**
         * Stored so that a delayed replay finishes with the company id first given.
         */
        public final long companyId;

        FinishWithSuccessCommand(long companyId) {
            super("finishWithSuccess", OneExecutionStateStrategy.class);
            this.companyId = companyId;
        }

        @Override
        public void apply(SuccessFlowView mvpView) {
            mvpView.finishWithSuccess(this.companyId);
        }
    }
}
