/*
 * Relays AuthFlowView calls through Moxy. Each method wraps its arguments in a command, records it
 * in the view command queue, forwards the call to every attached view, then marks it applied.
 * While no view is attached, commands stay queued, so a recreated view receives them on attach
 * according to each command's strategy.
 */
package app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AuthFlowViewState extends MvpViewState<AuthFlowView> implements AuthFlowView {

    @Override
    public void navigateToCreateAccountScreen(boolean isCopyTestDriveCredentials) {
        NavigateToCreateAccountCommand command = new NavigateToCreateAccountCommand(isCopyTestDriveCredentials);
        // Queue the command before delivering it, so it survives when no view is attached yet.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the one-shot command stays pending until a view
        // attaches.
        if (hasNotView()) {
            return;
        }
        for (AuthFlowView view : views) {
            view.navigateToCreateAccountScreen(isCopyTestDriveCredentials);
        }
        // Under the one-execution strategy, this drops the delivered command from the queue so it
        // is not replayed.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AuthFlowView view : views) {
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
        for (AuthFlowView view : views) {
            view.closeFlow();
        }
        viewCommands.afterApply(command);
    }

    public class NavigateToCreateAccountCommand extends ViewCommand<AuthFlowView> {
        public final boolean isCopyTestDriveCredentials;

        NavigateToCreateAccountCommand(boolean isCopyTestDriveCredentials) {
            // The command name and strategy class tell the queue how to merge this command and
            // when to discard it.
            super("navigateToCreateAccountScreen", OneExecutionStateStrategy.class);
            this.isCopyTestDriveCredentials = isCopyTestDriveCredentials;
        }

        @Override
        public void apply(AuthFlowView mvpView) {
            mvpView.navigateToCreateAccountScreen(isCopyTestDriveCredentials);
        }
    }

    public class InitViewCommand extends ViewCommand<AuthFlowView> {
        InitViewCommand() {
            // Add-to-end-single keeps only the latest initView in the queue, so each newly
            // attached view is initialised again.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AuthFlowView mvpView) {
            mvpView.initView();
        }
    }

    public class CloseFlowCommand extends ViewCommand<AuthFlowView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AuthFlowView mvpView) {
            mvpView.closeFlow();
        }
    }
}
