package app.flow;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Turns each RetryFlowView call into a Moxy command and forwards it to every attached view. Each
 * method queues its command through beforeApply, returns early when no view is attached, and
 * otherwise calls each view and then afterApply. Only initView is kept for replay, while
 * navigateBack and retryLastRequest are one-shot.
 */
public class RetryFlowViewState extends MvpViewState<RetryFlowView> implements RetryFlowView {
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // The command is queued before the view check, so a view attaching later gets it from the
        // queue.
        this.viewCommands.beforeApply(initViewCommand);

        // With no view attached, the method returns and afterApply does not run, so the command
        // waits in the queue.
        if (hasNotView()) return;

        for (RetryFlowView retryFlowView : this.views) {
            retryFlowView.initView();
        }

        this.viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        this.viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (RetryFlowView retryFlowView : this.views) {
            retryFlowView.navigateBack();
        }

        this.viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void retryLastRequest() {
        RetryLastRequestCommand retryLastRequestCommand = new RetryLastRequestCommand();
        this.viewCommands.beforeApply(retryLastRequestCommand);

        if (hasNotView()) return;

        for (RetryFlowView retryFlowView : this.views) {
            retryFlowView.retryLastRequest();
        }

        this.viewCommands.afterApply(retryLastRequestCommand);
    }

    public class InitViewCommand extends ViewCommand<RetryFlowView> {
        InitViewCommand() {
            // With AddToEndSingle, only the newest InitViewCommand stays queued.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RetryFlowView mvpView) {
            mvpView.initView();
        }
    }

    public class RetryLastRequestCommand extends ViewCommand<RetryFlowView> {
        RetryLastRequestCommand() {
            // With OneExecution, the retry reaches a view once, so re-attaching does not send the
            // request again.
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryFlowView mvpView) {
            mvpView.retryLastRequest();
        }
    }

    public class NavigateBackCommand extends ViewCommand<RetryFlowView> {
        NavigateBackCommand() {
            // Back navigation is delivered once and is not replayed after re-creation.
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryFlowView mvpView) {
            mvpView.navigateBack();
        }
    }


}
