/*
 * Moxy view state for RestoreSubscriptionView: each method wraps its call in a tagged command,
 * queues it through viewCommands.beforeApply, forwards it to every attached view, then lets
 * afterApply drop or keep it. Calls made while no view is attached are thus held and replayed on
 * attach.
 */
package app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RestoreSubscriptionViewState extends MvpViewState<RestoreSubscriptionView> implements RestoreSubscriptionView {

    @Override
    public void navigateToThanksForPurchaseScreen() {
        NavigateToThanksForPurchaseCommand navigateToThanksForPurchaseCommand = new NavigateToThanksForPurchaseCommand();
        viewCommands.beforeApply(navigateToThanksForPurchaseCommand);

        // With no attached view, return before afterApply so the navigation command remains queued
        // for the next view.
        if (hasNotView()) return;

        for (RestoreSubscriptionView view : views) {
            view.navigateToThanksForPurchaseScreen();
        }

        viewCommands.afterApply(navigateToThanksForPurchaseCommand);
    }

    @Override
    public void restoreSubscription() {
        // This class only forwards restoreSubscription; under the one-execution strategy a request
        // made while detached runs once on the next attach and is not repeated on later
        // reattaches.
        RestoreSubscriptionCommand restoreSubscriptionCommand = new RestoreSubscriptionCommand();
        viewCommands.beforeApply(restoreSubscriptionCommand);

        if (hasNotView()) return;

        for (RestoreSubscriptionView view : views) {
            view.restoreSubscription();
        }

        viewCommands.afterApply(restoreSubscriptionCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (RestoreSubscriptionView view : views) {
            view.initView();
        }

        // For initView, afterApply leaves the command queued, so each view that attaches later is
        // initialised from it.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateToErrorScreen() {
        NavigateToErrorCommand navigateToErrorCommand = new NavigateToErrorCommand();
        viewCommands.beforeApply(navigateToErrorCommand);

        if (hasNotView()) return;

        for (RestoreSubscriptionView view : views) {
            view.navigateToErrorScreen();
        }

        viewCommands.afterApply(navigateToErrorCommand);
    }

    @Override
    public void completeProgressView() {
        CompleteProgressCommand completeProgressCommand = new CompleteProgressCommand();
        viewCommands.beforeApply(completeProgressCommand);

        if (hasNotView()) return;

        for (RestoreSubscriptionView view : views) {
            view.completeProgressView();
        }

        viewCommands.afterApply(completeProgressCommand);
    }

    /**
     * The only command here with AddToEndSingleStrategy; a new initView replaces the queued one by
     * its "initView" tag instead of piling up.
     */
    public class InitViewCommand extends ViewCommand<RestoreSubscriptionView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RestoreSubscriptionView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * Each one-execution command below passes its method name as tag and replays that method in
     * apply.
     */
    public class CompleteProgressCommand extends ViewCommand<RestoreSubscriptionView> {
        CompleteProgressCommand() {
            super("completeProgressView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoreSubscriptionView mvpView) {
            mvpView.completeProgressView();
        }
    }

    public class NavigateToErrorCommand extends ViewCommand<RestoreSubscriptionView> {
        NavigateToErrorCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoreSubscriptionView mvpView) {
            mvpView.navigateToErrorScreen();
        }
    }

    /**
     * The thanks and error navigations are separate one-execution commands, so if both are called
     * while detached, both are delivered on attach in call order.
     */
    public class NavigateToThanksForPurchaseCommand extends ViewCommand<RestoreSubscriptionView> {
        NavigateToThanksForPurchaseCommand() {
            super("navigateToThanksForPurchaseScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoreSubscriptionView mvpView) {
            mvpView.navigateToThanksForPurchaseScreen();
        }
    }

    public class RestoreSubscriptionCommand extends ViewCommand<RestoreSubscriptionView> {
        RestoreSubscriptionCommand() {
            super("restoreSubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoreSubscriptionView mvpView) {
            mvpView.restoreSubscription();
        }
    }
}
