/*
 * Moxy view state for KeysFlowView, sitting between the presenter and any attached views. Each
 * public method turns its call into a command, passes it to the shared viewCommands queue,
 * forwards the call to every attached view, then calls afterApply. The order is always
 * beforeApply, then the views, then afterApply, and each command's strategy decides whether it
 * stays queued to be replayed to a view that attaches later.
 */
package app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class KeysFlowViewState extends MvpViewState<KeysFlowView> implements KeysFlowView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // beforeApply runs before the view check so the command is queued even with no view
        // attached; under AddToEndSingleStrategy any older initView command is dropped here,
        // leaving only the latest.
        viewCommands.beforeApply(initViewCommand);

        // Returning early also skips afterApply, so a one-execution command stays queued and is
        // delivered once a view attaches instead of being lost.
        if (hasNotView()) return;

        for (KeysFlowView view : views) {
            view.initView();
        }

        // afterApply lets the strategy decide the command's fate: AddToEndSingleStrategy keeps it
        // so a re-attached view is initialised again, while OneExecutionStateStrategy removes it.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (KeysFlowView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void showProgressDialog() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (KeysFlowView view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void finishFlowWithLoggedOutResult() {
        FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
        viewCommands.beforeApply(finishFlowCommand);

        if (hasNotView()) return;

        for (KeysFlowView view : views) {
            view.finishFlowWithLoggedOutResult();
        }

        viewCommands.afterApply(finishFlowCommand);
    }

    @Override
    public void hideProgressDialog() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) return;

        for (KeysFlowView view : views) {
            view.hideProgressDialog();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void navigateToRequestKeepBiometricKeysScreen() {
        NavigateToBiometricKeysCommand navigateToBiometricKeysCommand = new NavigateToBiometricKeysCommand();
        viewCommands.beforeApply(navigateToBiometricKeysCommand);

        if (hasNotView()) return;

        for (KeysFlowView view : views) {
            view.navigateToRequestKeepBiometricKeysScreen();
        }

        viewCommands.afterApply(navigateToBiometricKeysCommand);
    }

    /**
     * Replays initView on a view that attaches later; the "initView" string is the tag under which
     * the strategy replaces older copies.
     */
    public class InitViewCommand extends ViewCommand<KeysFlowView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(KeysFlowView mvpView) {
            mvpView.initView();
        }
    }

    public class NavigateToBiometricKeysCommand extends ViewCommand<KeysFlowView> {
        NavigateToBiometricKeysCommand() {
            super("navigateToRequestKeepBiometricKeysScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeysFlowView mvpView) {
            mvpView.navigateToRequestKeepBiometricKeysScreen();
        }
    }

    public class FinishFlowCommand extends ViewCommand<KeysFlowView> {
        FinishFlowCommand() {
            super("finishFlowWithLoggedOutResult", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeysFlowView mvpView) {
            mvpView.finishFlowWithLoggedOutResult();
        }
    }

    public class NavigateBackCommand extends ViewCommand<KeysFlowView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeysFlowView mvpView) {
            mvpView.navigateBack();
        }
    }

    /**
     * Show and hide progress use separate tags and the one-execution strategy, so a queued show
     * and a queued hide each run once, in call order, when a view attaches.
     */
    public class ShowProgressCommand extends ViewCommand<KeysFlowView> {
        ShowProgressCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeysFlowView mvpView) {
            mvpView.showProgressDialog();
        }
    }

    public class HideProgressCommand extends ViewCommand<KeysFlowView> {
        HideProgressCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(KeysFlowView mvpView) {
            mvpView.hideProgressDialog();
        }
    }
}
