package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for StatusView. initView stays queued and is replayed on reattach. closeFlow and
 * retryLastRequest run once, on the next attached view if none is attached when they are called.
 */
public class StatusViewState extends MvpViewState<StatusView> implements StatusView {


    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void retryLastRequest() {
        RetryLastRequestCommand command = new RetryLastRequestCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.retryLastRequest();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Add-to-end-single: a newer initView command replaces the queued one instead of adding a
     * copy.
     */
    public class InitViewCommand extends ViewCommand<StatusView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(StatusView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Dropped from the queue after applying, so a closed flow is not closed again after
     * reattach.
     */
    public class CloseFlowCommand extends ViewCommand<StatusView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StatusView mvpView) {
            mvpView.closeFlow();
        }
    }

    public class RetryLastRequestCommand extends ViewCommand<StatusView> {
        RetryLastRequestCommand() {
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StatusView mvpView) {
            mvpView.retryLastRequest();
        }
    }

}
