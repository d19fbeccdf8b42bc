/*
 * Queues and forwards the three IntroductoryOfferNetworkErrorView calls. Each method queues a
 * command, delivers it to every attached view, then lets the strategy run afterApply. With no view
 * attached, the command waits in the queue. Nothing beyond that queue is shared, and no method
 * takes arguments.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for IntroductoryOfferNetworkErrorView. initView is replayed on every attach. closeFlow and retryLastRequest
 * are one-shot, so a re-attached view never repeats a retry or close already delivered.
 */
public class RetryErrorViewState extends MvpViewState<IntroductoryOfferNetworkErrorView> implements IntroductoryOfferNetworkErrorView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // A second initView call replaces the queued InitViewCommand, so a re-attach runs initView
        // once, not once per earlier call.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (IntroductoryOfferNetworkErrorView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void closeFlow() {
        // If retryLastRequest and closeFlow are both called while detached, both wait, and the
        // next view receives them in call order, e.g. retry then close.
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) return;

        for (IntroductoryOfferNetworkErrorView view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    @Override
    public void retryLastRequest() {
        // Only forwards the call. Each call made while detached queues its own command, so the
        // next view receives retryLastRequest that many times.
        RetryLastRequestCommand retryLastRequestCommand = new RetryLastRequestCommand();
        viewCommands.beforeApply(retryLastRequestCommand);

        if (hasNotView()) return;

        for (IntroductoryOfferNetworkErrorView view : views) {
            view.retryLastRequest();
        }

        viewCommands.afterApply(retryLastRequestCommand);
    }

    /**
     * The only command here that afterApply leaves in the queue.
     */
    public class InitViewCommand extends ViewCommand<IntroductoryOfferNetworkErrorView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferNetworkErrorView view) {
            view.initView();
        }
    }

    public class CloseFlowCommand extends ViewCommand<IntroductoryOfferNetworkErrorView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferNetworkErrorView view) {
            view.closeFlow();
        }
    }

    /**
     * Dropped from the queue after it reaches a view, so it never runs again on a later attach.
     */
    public class RetryLastRequestCommand extends ViewCommand<IntroductoryOfferNetworkErrorView> {
        RetryLastRequestCommand() {
            super("retryLastRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferNetworkErrorView view) {
            view.retryLastRequest();
        }
    }

}
