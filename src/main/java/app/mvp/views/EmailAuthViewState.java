/*
 * Turns each presenter call on the email sign-in screen into a command object, queues it by its
 * Moxy strategy and forwards it to every attached view. Each interface method builds its matching
 * inner command, which stores the arguments and calls the same view method again when the command
 * is replayed. Each method runs in the same order: beforeApply, a check for attached views,
 * delivery to each view, then afterApply. Because of that order, a command issued while no view is
 * attached stays queued and reaches the next view that attaches.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import helpdesk.UiText;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class EmailAuthViewState extends MvpViewState<SignInEnterEmailView> implements SignInEnterEmailView {

    @Override
    public void updateEmailInputFieldError(UiText error) {
        // The same command instance goes to beforeApply and afterApply, so the strategy can find
        // and update the entry it queued.
        UpdateEmailInputFieldErrorCommand command = new UpdateEmailInputFieldErrorCommand(error);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-execution command stays pending and is
        // delivered when a view attaches.
        if (hasNotView()) return;

        for (SignInEnterEmailView view : views) {
            view.updateEmailInputFieldError(error);
        }

        // For the one-execution strategy, this removes the delivered command so a reattached view
        // does not receive it again.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SignInEnterEmailView view : views) {
            view.initView();
        }

        // The initView command uses the add-to-end-single strategy, so afterApply keeps it queued
        // and every view that attaches later is initialised again.
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SignInEnterEmailView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showKeyboard() {
        ShowKeyboardCommand command = new ShowKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SignInEnterEmailView view : views) {
            view.showKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToUnlockYourTermiusVaultScreen(EmailAuthentication authentication) {
        // The authentication object is kept by reference inside the command until the command is
        // delivered.
        NavigateToUnlockYourTermiusVaultScreenCommand command = new NavigateToUnlockYourTermiusVaultScreenCommand(authentication);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SignInEnterEmailView view : views) {
            view.navigateToUnlockYourTermiusVaultScreen(authentication);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (SignInEnterEmailView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The add-to-end-single strategy keeps at most one queued initView command, so repeated calls
     * do not pile up replays.
     */
    public class InitViewCommand extends ViewCommand<SignInEnterEmailView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignInEnterEmailView mvpView) {
            mvpView.initView();
        }
    }

    public class NavigateBackCommand extends ViewCommand<SignInEnterEmailView> {

        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInEnterEmailView mvpView) {
            mvpView.navigateBack();
        }
    }

    /**
     * The error is held in a final field so a delayed apply shows the same value that the
     * presenter passed in.
     */
    public class UpdateEmailInputFieldErrorCommand extends ViewCommand<SignInEnterEmailView> {

        public final UiText error;

        UpdateEmailInputFieldErrorCommand(UiText error) {
            super("updateEmailInputFieldError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(SignInEnterEmailView mvpView) {
            mvpView.updateEmailInputFieldError(error);
        }
    }

    public class ShowKeyboardCommand extends ViewCommand<SignInEnterEmailView> {

        ShowKeyboardCommand() {
            super("showKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInEnterEmailView mvpView) {
            mvpView.showKeyboard();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<SignInEnterEmailView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInEnterEmailView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    /**
     * This is a one-execution command that carries the authentication result to the next screen,
     * so navigation happens at most once per call, even across view reattachment.
     */
    public class NavigateToUnlockYourTermiusVaultScreenCommand extends ViewCommand<SignInEnterEmailView> {

        public final EmailAuthentication authentication;

        NavigateToUnlockYourTermiusVaultScreenCommand(EmailAuthentication authentication) {
            super("navigateToUnlockYourTermiusVaultScreen", OneExecutionStateStrategy.class);
            this.authentication = authentication;
        }

        @Override
        public void apply(SignInEnterEmailView mvpView) {
            mvpView.navigateToUnlockYourTermiusVaultScreen(authentication);
        }
    }
}
