package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Command class names and tags differ from the view methods they call. Each apply below shows
 * which method actually runs.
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
    public void showRequestError() {
        // Despite its name, this command calls showRequestError when replayed.
        NavigateToSecureSyncSetupScreenCommand navigateToSecureSyncSetupScreenCommand =
                new NavigateToSecureSyncSetupScreenCommand();
        viewCommands.beforeApply(navigateToSecureSyncSetupScreenCommand);

        // No view: the command stays queued and the error is shown once, on the next attach.
        if (hasNotView()) {
            return;
        }

        for (ProStatusView view : views) {
            view.showRequestError();
        }
        // The one-execution strategy removes the command here, so the error is not shown again to
        // a recreated view.
        viewCommands.afterApply(navigateToSecureSyncSetupScreenCommand);
    }

    public class NavigateToSecureSyncSetupScreenCommand extends ViewCommand<ProStatusView> {
        NavigateToSecureSyncSetupScreenCommand() {
            super("navigateToSecureSyncSetupScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProStatusView view) {
            view.showRequestError();
        }
    }

    @Override
    public void showSuccessDialog() {
        // Despite its name, this command replays showSuccessDialog. It is one-execution, so the
        // dialog is not reshown after recreation.
        NavigateToSecureVaultScreenCommand navigateToSecureVaultScreenCommand =
                new NavigateToSecureVaultScreenCommand();
        viewCommands.beforeApply(navigateToSecureVaultScreenCommand);

        if (hasNotView()) {
            return;
        }
        for (ProStatusView view : views) {
            view.showSuccessDialog();
        }
        viewCommands.afterApply(navigateToSecureVaultScreenCommand);
    }

    public class NavigateToSecureVaultScreenCommand extends ViewCommand<ProStatusView> {
        NavigateToSecureVaultScreenCommand() {
            super("navigateToSecureVaultScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProStatusView view) {
            view.showSuccessDialog();
        }
    }

    @Override
    public void closeScreen() {

        // FinishFlowCommand is the command that replays closeScreen.
        FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
        viewCommands.beforeApply(finishFlowCommand);

        // With no view, closeScreen waits in the queue and runs once a view attaches.
        if (hasNotView()) {
            return;
        }

        for (ProStatusView view : views) {
            view.closeScreen();
        }
        viewCommands.afterApply(finishFlowCommand);
    }

    public class FinishFlowCommand extends ViewCommand<ProStatusView> {
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProStatusView view) {
            view.closeScreen();
        }
    }
}
