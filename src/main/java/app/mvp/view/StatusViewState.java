package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for StatusView. showContent stays queued and is replayed on reattach. showError and
 * hideProgress run once, on the next attached view if none is attached when they are called.
 */
public class StatusViewState extends MvpViewState<StatusView> implements StatusView {


    @Override
    public void showContent() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        RetryLastRequestCommand command = new RetryLastRequestCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatusView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Add-to-end-single: a newer showContent command replaces the queued one instead of adding a
     * copy.
     */
    public class InitViewCommand extends ViewCommand<StatusView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(StatusView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Dropped from the queue after applying, so an error shown once is not shown again after
     * reattach.
     */
    public class CloseFlowCommand extends ViewCommand<StatusView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StatusView mvpView) {
            mvpView.showError();
        }
    }

    public class RetryLastRequestCommand extends ViewCommand<StatusView> {
        RetryLastRequestCommand() {
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StatusView mvpView) {
            mvpView.hideProgress();
        }
    }

}
