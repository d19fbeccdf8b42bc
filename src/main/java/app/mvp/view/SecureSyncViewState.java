/*
 * Queues ResultView calls for the secure sync screens and forwards them to attached views through
 * Moxy's view-state command queue. Each method builds a nested ViewCommand, records it with
 * beforeApply, calls the same method on every attached view and then calls afterApply. With no
 * view attached, the command stays recorded and is applied on the next attach. initView is
 * AddToEndSingle and is replayed on every reattach. navigateBack and
 * navigateToSecureSyncSetupScreen are one-execution, so each navigation runs once and is not
 * repeated.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SecureSyncViewState extends MvpViewState<ResultView> implements ResultView{

    @Override
    public void initView() {
        SecureSyncInitViewCommand command =
                new SecureSyncInitViewCommand();
        viewCommands.beforeApply(command);

        // Returning before afterApply keeps the initView command queued, so a view attaching later
        // still gets initialised.
        if (hasNotView()) {
            return;
        }

        for (ResultView mView : views) {
            mView.initView();
        }

        viewCommands.afterApply(command);
    }

    public class SecureSyncInitViewCommand extends ViewCommand<ResultView> {

        SecureSyncInitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ResultView mView) {
            mView.initView();
        }
    }

    @Override
    public void navigateBack() {
        SecureSyncNavigateBackCommand command =
                new SecureSyncNavigateBackCommand();
        // Recording before the attach check matters for navigation: a back request made while
        // detached still runs when a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ResultView mView : views) {
            mView.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    public class SecureSyncNavigateBackCommand extends ViewCommand<ResultView> {

        SecureSyncNavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ResultView mView) {
            mView.navigateBack();
        }
    }

    @Override
    public void navigateToSecureSyncSetupScreen() {
        // Delivered once; after the setup screen has been opened, a reattach does not open it
        // again.
        SecureSyncNavigateToSetupCommand command = new SecureSyncNavigateToSetupCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ResultView mView : views) {
            mView.navigateToSecureSyncSetupScreen();
        }

        viewCommands.afterApply(command);
    }

    public class SecureSyncNavigateToSetupCommand extends ViewCommand<ResultView> {

        SecureSyncNavigateToSetupCommand() {
            super("navigateToSecureSyncSetupScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ResultView mView) {
            mView.navigateToSecureSyncSetupScreen();
        }
    }
}
