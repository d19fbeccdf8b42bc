package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for ProStatusView: each call is recorded as a command named and tagged after
 * the view method it replays.
 */
public class SecureFlowViewState extends MvpViewState<ProStatusView> implements ProStatusView {
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (ProStatusView view : views) {
            view.initView();
        }
        viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<ProStatusView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProStatusView view) {
            view.initView();
        }
    }

    @Override
    public void navigateToSecureSyncSetupScreen() {
        NavigateToSecureSyncSetupScreenCommand navigateToSecureSyncSetupScreenCommand =
                new NavigateToSecureSyncSetupScreenCommand();
        viewCommands.beforeApply(navigateToSecureSyncSetupScreenCommand);

        // No view: the command stays queued and the navigation runs once, on the next attach.
        if (hasNotView()) {
            return;
        }

        for (ProStatusView view : views) {
            view.navigateToSecureSyncSetupScreen();
        }
        // The one-execution strategy removes the command here, so a recreated view does not
        // navigate again.
        viewCommands.afterApply(navigateToSecureSyncSetupScreenCommand);
    }

    public class NavigateToSecureSyncSetupScreenCommand extends ViewCommand<ProStatusView> {
        NavigateToSecureSyncSetupScreenCommand() {
            super("navigateToSecureSyncSetupScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProStatusView view) {
            view.navigateToSecureSyncSetupScreen();
        }
    }

    @Override
    public void navigateToSecureVaultScreen() {
        // It is one-execution, so a recreated view does not navigate again.
        NavigateToSecureVaultScreenCommand navigateToSecureVaultScreenCommand =
                new NavigateToSecureVaultScreenCommand();
        viewCommands.beforeApply(navigateToSecureVaultScreenCommand);

        if (hasNotView()) {
            return;
        }
        for (ProStatusView view : views) {
            view.navigateToSecureVaultScreen();
        }
        viewCommands.afterApply(navigateToSecureVaultScreenCommand);
    }

    public class NavigateToSecureVaultScreenCommand extends ViewCommand<ProStatusView> {
        NavigateToSecureVaultScreenCommand() {
            super("navigateToSecureVaultScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProStatusView view) {
            view.navigateToSecureVaultScreen();
        }
    }

    @Override
    public void finishFlow() {

        FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
        viewCommands.beforeApply(finishFlowCommand);

        // With no view, finishFlow waits in the queue and runs once a view attaches.
        if (hasNotView()) {
            return;
        }

        for (ProStatusView view : views) {
            view.finishFlow();
        }
        viewCommands.afterApply(finishFlowCommand);
    }

    public class FinishFlowCommand extends ViewCommand<ProStatusView> {
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProStatusView view) {
            view.finishFlow();
        }
    }
}
