/*
 * Records each presenter call on the end-of-trial view as a Moxy ViewCommand and delivers it to
 * every attached view. Each of the four methods follows one order: build the command, queue it
 * with beforeApply, stop if no view is attached, call the same method on each attached view, then
 * call afterApply. Because queuing happens before the view check, calls made while no view is
 * attached are kept and replayed from the queue when a view attaches. The strategy class given to
 * each command decides how long it stays queued.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class EndOfIxteLixViewState extends MvpViewState<EndOfIxteLixView> implements EndOfIxteLixView {


    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Queued before the view check so a view that attaches later still receives initView.
        viewCommands.beforeApply(initViewCommand);

        // With no view attached, afterApply is skipped and the command waits in the queue.
        if (hasNotView()) {
            return;
        }

        for (EndOfIxteLixView view : views) {
            view.initView();
        }

        // Runs only after every attached view has applied the call, so the strategy can update the
        // queue.
        viewCommands.afterApply(initViewCommand);
    }

    /**
     * Used to replay initView; with AddToEndSingleStrategy the tag "initView" keeps only the
     * latest such command queued.
     */
    public class InitViewCommand extends ViewCommand<EndOfIxteLixView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EndOfIxteLixView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void navigateToSuccessScreen(EndOfIxteLixTargetAction targetAction) {
        NavigateToSuccessScreenCommand navigateToSuccessScreenCommand = new NavigateToSuccessScreenCommand(targetAction);
        viewCommands.beforeApply(navigateToSuccessScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (EndOfIxteLixView view : views) {
            view.navigateToSuccessScreen(targetAction);
        }

        viewCommands.afterApply(navigateToSuccessScreenCommand);
    }

    public class NavigateToSuccessScreenCommand extends ViewCommand<EndOfIxteLixView> {
        /**
         * Holds the presenter's argument so a replay passes the same target action that the live
         * call did.
         */
        public final EndOfIxteLixTargetAction action;

        NavigateToSuccessScreenCommand(EndOfIxteLixTargetAction action) {
            // One-execution strategy: after one delivery the navigation is not replayed to views
            // that attach later.
            super("navigateToSuccessScreen", OneExecutionStateStrategy.class);
            this.action = action;
        }

        @Override
        public void apply(EndOfIxteLixView mvpView) {
            mvpView.navigateToSuccessScreen(action);
        }
    }

    @Override
    public void navigateToErrorScreen() {
        // Same queue-then-deliver order as the other methods; this command carries no data.
        NavigateToErrorScreenCommand navigateToErrorScreenCommand = new NavigateToErrorScreenCommand();
        viewCommands.beforeApply(navigateToErrorScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (EndOfIxteLixView view : views) {
            view.navigateToErrorScreen();
        }

        viewCommands.afterApply(navigateToErrorScreenCommand);
    }

    public class NavigateToErrorScreenCommand extends ViewCommand<EndOfIxteLixView> {
        NavigateToErrorScreenCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EndOfIxteLixView mvpView) {
            mvpView.navigateToErrorScreen();
        }
    }

    @Override
    public void completeProgressView() {
        // Queued like the navigation commands, so a progress view that is absent now is completed
        // once it attaches.
        CompleteProgressViewCommand completeProgressViewCommand = new CompleteProgressViewCommand();
        viewCommands.beforeApply(completeProgressViewCommand);

        if (hasNotView()) {
            return;
        }

        for (EndOfIxteLixView view : views) {
            view.completeProgressView();
        }

        viewCommands.afterApply(completeProgressViewCommand);
    }

    public class CompleteProgressViewCommand extends ViewCommand<EndOfIxteLixView> {
        CompleteProgressViewCommand() {
            super("completeProgressView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EndOfIxteLixView mvpView) {
            mvpView.completeProgressView();
        }
    }

}
