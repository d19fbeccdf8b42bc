/*
 * Moxy view state for the two-factor sign-in screen. A presenter calls its TwoFactorView methods,
 * and each call is wrapped with its arguments in a ViewCommand. The command is registered with
 * viewCommands, forwarded to every attached view, and then reported as applied. Its strategy
 * decides what stays queued, so views that attach later are brought up to date by replaying the
 * queue through each command's apply. initView is the only command kept after it runs; all others
 * run once and are dropped after delivery.
 */
package twofactor2;

import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TwoFactorViewState extends MvpViewState<TwoFactorView> implements TwoFactorView {

    @Override
    public void initView() {
        // The command is registered before the view check, so a call made while no view is
        // attached is still queued for replay.
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        // With no attached view, afterApply is skipped and the command stays in the queue until a
        // view attaches.
        if (hasNotView()) return;

        // Each attached view gets the call directly; the queued command is not used for these
        // views.
        for(TwoFactorView view : views) {
            view.initView();
        }

        // Under AddToEndSingleStrategy the command stays queued after this, so a view attached
        // later still receives initView.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showOTPTokenError() {
        ShowOTPTokenErrorCommand showOTPTokenErrorCommand = new ShowOTPTokenErrorCommand();
        viewCommands.beforeApply(showOTPTokenErrorCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.showOTPTokenError();
        }

        viewCommands.afterApply(showOTPTokenErrorCommand);
    }

    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand();
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public void showSignInIsBlockedDialog(Integer errorCode) {
        // errorCode is an Integer and is passed unchanged, null included, to the views and to the
        // replayed command.
        ShowSignInIsBlockedDialogCommand showSignInIsBlockedDialogCommand = new ShowSignInIsBlockedDialogCommand(errorCode);
        viewCommands.beforeApply(showSignInIsBlockedDialogCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.showSignInIsBlockedDialog(errorCode);
        }

        viewCommands.afterApply(showSignInIsBlockedDialogCommand);
    }

    @Override
    public void showNetworkError() {
        ShowNetworkErrorCommand showNetworkErrorCommand = new ShowNetworkErrorCommand();
        viewCommands.beforeApply(showNetworkErrorCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.showNetworkError();
        }

        viewCommands.afterApply(showNetworkErrorCommand);
    }

    /**
     * A navigateUp issued while detached is carried out once when a view attaches, then removed
     * from the queue.
     */
    @Override
    public void navigateUp() {
        NavigateUpCommand navigateUpCommand = new NavigateUpCommand();
        viewCommands.beforeApply(navigateUpCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(navigateUpCommand);
    }

    /**
     * If showProgressDialog and then hideProgressDialog are called while no view is attached, both
     * commands wait in the queue and replay in that order, so the dialog ends hidden.
     */
    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        viewCommands.beforeApply(hideProgressDialogCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.hideProgressDialog();
        }

        viewCommands.afterApply(hideProgressDialogCommand);
    }

    @Override
    public void showUnexpectedError() {
        ShowUnexpectedErrorCommand showUnexpectedErrorCommand = new ShowUnexpectedErrorCommand();
        viewCommands.beforeApply(showUnexpectedErrorCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.showUnexpectedError();
        }

        viewCommands.afterApply(showUnexpectedErrorCommand);
    }

    @Override
    public void showKeyboard() {
        ShowKeyboardCommand showKeyboardCommand = new ShowKeyboardCommand();
        viewCommands.beforeApply(showKeyboardCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.showKeyboard();
        }

        viewCommands.afterApply(showKeyboardCommand);
    }

    @Override
    public void finishLoginRequireTwoFactorCodeFlow(Login2faAuthResponseModel pRequiredTwoFactorAuthModel) {
        // The command holds this reference, so a view attached after the call still receives the
        // same model object.
        FinishLoginRequireTwoFactorCodeFlowCommand finishLoginRequireTwoFactorCodeFlowCommand = new FinishLoginRequireTwoFactorCodeFlowCommand(pRequiredTwoFactorAuthModel);
        viewCommands.beforeApply(finishLoginRequireTwoFactorCodeFlowCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.finishLoginRequireTwoFactorCodeFlow(pRequiredTwoFactorAuthModel);
        }

        viewCommands.afterApply(finishLoginRequireTwoFactorCodeFlowCommand);
    }

    @Override
    public void updateInputFieldError(String pError) {
        UpdateInputFieldErrorCommand updateInputFieldErrorCommand = new UpdateInputFieldErrorCommand(pError);
        viewCommands.beforeApply(updateInputFieldErrorCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.updateInputFieldError(pError);
        }

        viewCommands.afterApply(updateInputFieldErrorCommand);
    }

    @Override
    public void updateConfirmButtonState(boolean pEnabled) {
        // For example, calling this with false and then true while detached queues two commands;
        // both replay in order and leave the button enabled.
        UpdateConfirmButtonStateCommand updateConfirmButtonStateCommand = new UpdateConfirmButtonStateCommand(pEnabled);
        viewCommands.beforeApply(updateConfirmButtonStateCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.updateConfirmButtonState(pEnabled);
        }

        viewCommands.afterApply(updateConfirmButtonStateCommand);
    }

    @Override
    public void showEmptyTwoFactorCodeError() {
        // Like the other one-shot errors, this command is kept only until an attached view has
        // received it.
        ShowEmptyTwoFactorCodeErrorCommand showEmptyTwoFactorCodeErrorCommand = new ShowEmptyTwoFactorCodeErrorCommand();
        viewCommands.beforeApply(showEmptyTwoFactorCodeErrorCommand);

        if (hasNotView()) return;

        for(TwoFactorView view : views) {
            view.showEmptyTwoFactorCodeError();
        }

        viewCommands.afterApply(showEmptyTwoFactorCodeErrorCommand);
    }

    /**
     * Built with AddToEndSingleStrategy, so a new InitViewCommand replaces any earlier one in the
     * queue and at most one is replayed.
     */
    public class InitViewCommand extends ViewCommand<TwoFactorView> {

        InitViewCommand() {
            // The first argument is the tag naming this command; the second picks its queue
            // strategy.
            super("initView", AddToEndSingleStrategy.class);
        }

        /**
         * Called when the queue is replayed to a view, repeating the original call on it.
         */
        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * One-execution command: it is queued only until delivered, then removed, so it is not shown
     * again on re-attach.
     */
    public class ShowOTPTokenErrorCommand extends ViewCommand<TwoFactorView> {

        ShowOTPTokenErrorCommand() {
            super("showOTPTokenError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.showOTPTokenError();
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<TwoFactorView> {

        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.showProgressDialog();
        }
    }

    public class ShowSignInIsBlockedDialogCommand extends ViewCommand<TwoFactorView> {
        /**
         * Kept so the replayed dialog gets the code that was passed in.
         */
        public final Integer errorCode;

        ShowSignInIsBlockedDialogCommand(Integer errorCode) {
            super("showSignInIsBlockedDialog", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.showSignInIsBlockedDialog(errorCode);
        }
    }

    public class ShowNetworkErrorCommand extends ViewCommand<TwoFactorView> {

        ShowNetworkErrorCommand() {
            super("showNetworkError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.showNetworkError();
        }
    }

    public class NavigateUpCommand extends ViewCommand<TwoFactorView> {

        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.navigateUp();
        }
    }

    public class HideProgressDialogCommand extends ViewCommand<TwoFactorView> {

        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.hideProgressDialog();
        }
    }

    public class ShowUnexpectedErrorCommand extends ViewCommand<TwoFactorView> {

        ShowUnexpectedErrorCommand() {
            super("showUnexpectedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.showUnexpectedError();
        }
    }

    /**
     * A keyboard request made while detached is still carried out once when a view attaches.
     */
    public class ShowKeyboardCommand extends ViewCommand<TwoFactorView> {

        ShowKeyboardCommand() {
            super("showKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.showKeyboard();
        }
    }

    public class FinishLoginRequireTwoFactorCodeFlowCommand extends ViewCommand<TwoFactorView> {
        /**
         * Holds the argument so apply can pass it to a view that attaches later.
         */
        public final Login2faAuthResponseModel pRequiredTwoFactorAuthModel;

        FinishLoginRequireTwoFactorCodeFlowCommand(Login2faAuthResponseModel pRequiredTwoFactorAuthModel) {
            super("finishLoginRequireTwoFactorCodeFlow", OneExecutionStateStrategy.class);
            this.pRequiredTwoFactorAuthModel = pRequiredTwoFactorAuthModel;
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.finishLoginRequireTwoFactorCodeFlow(pRequiredTwoFactorAuthModel);
        }
    }

    public class UpdateInputFieldErrorCommand extends ViewCommand<TwoFactorView> {
        /**
         * Holds the error text for replay; every queued update replays in order, so the last one
         * is what the view ends up showing.
         */
        public final String pError;

        UpdateInputFieldErrorCommand(String pError) {
            super("updateInputFieldError", OneExecutionStateStrategy.class);
            this.pError = pError;
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.updateInputFieldError(pError);
        }
    }

    public class UpdateConfirmButtonStateCommand extends ViewCommand<TwoFactorView> {
        /**
         * Captured flag; the replayed call uses the value from the original call, not any later
         * state.
         */
        public final boolean pEnabled;

        UpdateConfirmButtonStateCommand(boolean pEnabled) {
            super("updateConfirmButtonState", OneExecutionStateStrategy.class);
            this.pEnabled = pEnabled;
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.updateConfirmButtonState(pEnabled);
        }
    }

    public class ShowEmptyTwoFactorCodeErrorCommand extends ViewCommand<TwoFactorView> {

        ShowEmptyTwoFactorCodeErrorCommand() {
            super("showEmptyTwoFactorCodeError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TwoFactorView mvpView) {
            mvpView.showEmptyTwoFactorCodeError();
        }
    }
}
