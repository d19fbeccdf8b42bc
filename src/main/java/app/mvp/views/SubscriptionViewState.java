/*
 * Moxy view state for SubscriptionView2: each presenter call becomes a tagged command passed to
 * the shared viewCommands queue, is forwarded to every attached view, then kept or removed by its
 * strategy in afterApply. acknowledgeSubscription is the only call carrying data, which its
 * command stores so the call can be replayed with the same argument.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SubscriptionViewState extends MvpViewState<SubscriptionView2> implements SubscriptionView2 {

    @Override
    public void navigateToThanksForPurchaseScreen() {
        NavigateToThanksForPurchaseCommand navigateToThanksForPurchaseCommand = new NavigateToThanksForPurchaseCommand();
        viewCommands.beforeApply(navigateToThanksForPurchaseCommand);

        if (hasNotView()) return;

        for (SubscriptionView2 view : views) {
            view.navigateToThanksForPurchaseScreen();
        }

        viewCommands.afterApply(navigateToThanksForPurchaseCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // AddToEndSingleStrategy replaces any earlier initView command here, so repeated calls
        // leave a single entry to replay.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (SubscriptionView2 view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void acknowledgeSubscription(AcknowledgeSubscriptionInfo info) {
        // The info is captured in the command before the view check, so with no view attached it
        // is later delivered with the same reference once one attaches.
        AcknowledgeSubscriptionCommand acknowledgeSubscriptionCommand = new AcknowledgeSubscriptionCommand(info);
        viewCommands.beforeApply(acknowledgeSubscriptionCommand);

        if (hasNotView()) return;

        for (SubscriptionView2 view : views) {
            // Attached views get the argument directly; the command's field is used only when the
            // queued command is applied.
            view.acknowledgeSubscription(info);
        }

        viewCommands.afterApply(acknowledgeSubscriptionCommand);
    }

    @Override
    public void navigateToErrorScreen() {
        NavigateToErrorCommand navigateToErrorCommand = new NavigateToErrorCommand();
        viewCommands.beforeApply(navigateToErrorCommand);

        if (hasNotView()) return;

        for (SubscriptionView2 view : views) {
            view.navigateToErrorScreen();
        }

        viewCommands.afterApply(navigateToErrorCommand);
    }

    @Override
    public void completeProgressView() {
        CompleteProgressCommand completeProgressCommand = new CompleteProgressCommand();
        viewCommands.beforeApply(completeProgressCommand);

        if (hasNotView()) return;

        for (SubscriptionView2 view : views) {
            view.completeProgressView();
        }

        viewCommands.afterApply(completeProgressCommand);
    }

    public class InitViewCommand extends ViewCommand<SubscriptionView2> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView2 mvpView) {
            mvpView.initView();
        }
    }

    /**
     * completeProgressView is queued once like the navigation commands, so when called while
     * detached it runs on the next attach only.
     */
    public class CompleteProgressCommand extends ViewCommand<SubscriptionView2> {
        CompleteProgressCommand() {
            super("completeProgressView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView2 mvpView) {
            mvpView.completeProgressView();
        }
    }

    /**
     * subscriptionInfo is fixed at construction and apply passes it back to
     * acknowledgeSubscription; a null info is forwarded unchanged, as nothing here checks it.
     */
    public class AcknowledgeSubscriptionCommand extends ViewCommand<SubscriptionView2> {
        public final AcknowledgeSubscriptionInfo subscriptionInfo;

        AcknowledgeSubscriptionCommand(AcknowledgeSubscriptionInfo subscriptionInfo) {
            // One-execution: once the command reaches a view it is removed, so the acknowledgement
            // is not repeated on a later attach.
            super("acknowledgeSubscription", OneExecutionStateStrategy.class);
            this.subscriptionInfo = subscriptionInfo;
        }

        @Override
        public void apply(SubscriptionView2 mvpView) {
            mvpView.acknowledgeSubscription(subscriptionInfo);
        }
    }

    public class NavigateToErrorCommand extends ViewCommand<SubscriptionView2> {
        NavigateToErrorCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView2 mvpView) {
            mvpView.navigateToErrorScreen();
        }
    }

    /**
     * Like the error navigation, this command is removed after delivery and never replayed on a
     * later attach.
     */
    public class NavigateToThanksForPurchaseCommand extends ViewCommand<SubscriptionView2> {
        NavigateToThanksForPurchaseCommand() {
            super("navigateToThanksForPurchaseScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView2 mvpView) {
            mvpView.navigateToThanksForPurchaseScreen();
        }
    }
}
