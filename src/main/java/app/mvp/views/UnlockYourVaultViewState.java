/*
 * Relays each EmailAuthView call to the attached views and records it as a Moxy command, so that
 * views attaching later are brought up to date by replay. Every method builds a command with its
 * arguments and queues it before checking for views. It returns early when none is attached;
 * otherwise it calls every view and lets the strategy finish with the command. Five commands, for
 * sign-in enabling, hint, form showing, progress visibility and refresh enabling, use
 * AddToEndSingleStrategy and so keep their latest value for each new view, while the others are
 * delivered once. Both kinds share one queue, so replay follows the order of the calls still
 * queued.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;
import helpdesk.UiText;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of EmailAuthView: each call is recorded as a command and replayed to
 * views that attach later, as its strategy says.
 */
public class UnlockYourVaultViewState extends MvpViewState<EmailAuthView> implements EmailAuthView {

    /**
     * Each method takes the same steps: create the command, queue it, return if no view is
     * attached, else call every view and then afterApply.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // Queued first so a call made while detached is not lost; the strategy decides here
        // whether earlier commands are removed.
        viewCommands.beforeApply(hideProgressCommand);

        // Returning skips afterApply, so a one-execution command stays queued until the first view
        // attaches and gets it replayed.
        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.hideProgress();
        }

        // OneExecutionStateStrategy drops the command here, since every attached view has already
        // received it.
        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showMessage(String message) {
        // The message is captured in the command; a call made while detached is shown once to the
        // first view that attaches.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void showErrorCode(Integer errorCode) {
        // errorCode is a boxed Integer and may be null; it is stored and passed on as given, with
        // no unboxing in this class.
        ShowErrorCodeCommand showErrorCodeCommand = new ShowErrorCodeCommand(errorCode);
        viewCommands.beforeApply(showErrorCodeCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showErrorCode(errorCode);
        }

        viewCommands.afterApply(showErrorCodeCommand);
    }

    @Override
    public void showFailure(UiText failure) {
        // The UiText is kept by reference in the command and handed to the view unchanged on
        // replay.
        ShowFailureCommand showFailureCommand = new ShowFailureCommand(failure);
        viewCommands.beforeApply(showFailureCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showFailure(failure);
        }

        viewCommands.afterApply(showFailureCommand);
    }

    @Override
    public void showAuthResponse(AuthResponseModel authResponseModel) {
        // An auth response arriving while no view is attached is held and delivered once, to the
        // first view that attaches.
        ShowAuthResponseCommand showAuthResponseCommand = new ShowAuthResponseCommand(authResponseModel);
        viewCommands.beforeApply(showAuthResponseCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showAuthResponse(authResponseModel);
        }

        viewCommands.afterApply(showAuthResponseCommand);
    }

    @Override
    public void setSignInEnabled(boolean enable) {
        // AddToEndSingleStrategy keeps only the newest SetSignInEnabledCommand: calling false then
        // true while detached queues just true, and each view attaching later also gets true.
        SetSignInEnabledCommand setSignInEnabledCommand = new SetSignInEnabledCommand(enable);
        viewCommands.beforeApply(setSignInEnabledCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.setSignInEnabled(enable);
        }

        viewCommands.afterApply(setSignInEnabledCommand);
    }

    @Override
    public void showHint(String text) {
        // The hint text stays in the queue after delivery, so each new view is given the last hint
        // set.
        ShowHintCommand showHintCommand = new ShowHintCommand(text);
        viewCommands.beforeApply(showHintCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showHint(text);
        }

        viewCommands.afterApply(showHintCommand);
    }

    @Override
    public void showForm() {
        // showForm is kept after delivery while hideForm is one-execution; after showForm then
        // hideForm while detached, the first attaching view shows then hides the form, but a view
        // attaching after that only replays showForm.
        ShowFormCommand showFormCommand = new ShowFormCommand();
        viewCommands.beforeApply(showFormCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showForm();
        }

        viewCommands.afterApply(showFormCommand);
    }

    @Override
    public void hideForm() {
        // Nothing here removes a queued ShowFormCommand; the two interact only through their order
        // in the queue.
        HideFormCommand hideFormCommand = new HideFormCommand();
        viewCommands.beforeApply(hideFormCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.hideForm();
        }

        viewCommands.afterApply(hideFormCommand);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // setProgressVisible keeps its latest value for new views while showProgress and
        // hideProgress are delivered once; example: setProgressVisible(true) then hideProgress
        // while detached gives the first attaching view both calls, and a later view only the
        // true.
        SetProgressVisibleCommand setProgressVisibleCommand = new SetProgressVisibleCommand(visible);
        viewCommands.beforeApply(setProgressVisibleCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.setProgressVisible(visible);
        }

        viewCommands.afterApply(setProgressVisibleCommand);
    }

    @Override
    public void showProgress() {
        // One-execution like hideProgress, so it does not replace a queued
        // SetProgressVisibleCommand.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void finishAuth() {
        // A finishAuth call made while detached is carried out once, on the first view that
        // attaches.
        FinishAuthCommand finishAuthCommand = new FinishAuthCommand();
        viewCommands.beforeApply(finishAuthCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.finishAuth();
        }

        viewCommands.afterApply(finishAuthCommand);
    }

    @Override
    public void showKeyboard() {
        // A keyboard request made while detached is kept and applied once, when a view attaches.
        ShowKeyboardCommand showKeyboardCommand = new ShowKeyboardCommand();
        viewCommands.beforeApply(showKeyboardCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showKeyboard();
        }

        viewCommands.afterApply(showKeyboardCommand);
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        // Like setSignInEnabled, only the newest value stays queued and it is replayed to every
        // view that attaches.
        SetRefreshEnabledCommand setRefreshEnabledCommand = new SetRefreshEnabledCommand(enable);
        viewCommands.beforeApply(setRefreshEnabledCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.setRefreshEnabled(enable);
        }

        viewCommands.afterApply(setRefreshEnabledCommand);
    }

    @Override
    public void showLoadingScreen() {
        // Show and hide of the loading screen are separate one-execution commands, so a detached
        // show followed by hide replays both, ending hidden.
        ShowLoadingScreenCommand showLoadingScreenCommand = new ShowLoadingScreenCommand();
        viewCommands.beforeApply(showLoadingScreenCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showLoadingScreen();
        }

        viewCommands.afterApply(showLoadingScreenCommand);
    }

    @Override
    public void hideLoadingScreen() {
        HideLoadingScreenCommand hideLoadingScreenCommand = new HideLoadingScreenCommand();
        viewCommands.beforeApply(hideLoadingScreenCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.hideLoadingScreen();
        }

        viewCommands.afterApply(hideLoadingScreenCommand);
    }

    @Override
    public void showEmailAuthentication(EmailAuthentication emailAuthMethod, String email) {
        // The authentication method and the email are stored in one command and replayed together
        // in parameter order.
        ShowEmailAuthenticationCommand showEmailAuthenticationCommand = new ShowEmailAuthenticationCommand(emailAuthMethod, email);
        viewCommands.beforeApply(showEmailAuthenticationCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showEmailAuthentication(emailAuthMethod, email);
        }

        viewCommands.afterApply(showEmailAuthenticationCommand);
    }

    @Override
    public void showNext() {
        // Same flow with no arguments; the request is kept while detached until one view receives
        // it.
        ShowNextCommand showNextCommand = new ShowNextCommand();
        viewCommands.beforeApply(showNextCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showNext();
        }

        viewCommands.afterApply(showNextCommand);
    }

    @Override
    public void showEmailError(String errorText) {
        // The error text is captured as given; two calls while detached queue two commands,
        // replayed in call order.
        ShowEmailErrorCommand showEmailErrorCommand = new ShowEmailErrorCommand(errorText);
        viewCommands.beforeApply(showEmailErrorCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showEmailError(errorText);
        }

        viewCommands.afterApply(showEmailErrorCommand);
    }

    @Override
    public void finishScreen() {
        // A pending finishScreen is delivered once; views attaching after that do not receive it.
        FinishScreenCommand finishScreenCommand = new FinishScreenCommand();
        viewCommands.beforeApply(finishScreenCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.finishScreen();
        }

        viewCommands.afterApply(finishScreenCommand);
    }

    @Override
    public void showRetry() {
        // Same one-execution flow; the call is not re-sent to views that attach later.
        ShowRetryCommand showRetryCommand = new ShowRetryCommand();
        viewCommands.beforeApply(showRetryCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(showRetryCommand);
    }

    @Override
    public void hideDialog() {
        // Each call while detached queues its own command; none replaces an earlier
        // HideDialogCommand.
        HideDialogCommand hideDialogCommand = new HideDialogCommand();
        viewCommands.beforeApply(hideDialogCommand);

        if (hasNotView()) return;

        for (EmailAuthView view : views) {
            view.hideDialog();
        }

        viewCommands.afterApply(hideDialogCommand);
    }

    /**
     * Commands are inner classes of this view state; apply repeats the original call on the view
     * Moxy passes in during replay.
     */
    public class HideProgressCommand extends ViewCommand<EmailAuthView> {

        HideProgressCommand() {
            // The tag is the method name and the strategy class decides how long the command lives
            // in the queue.
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.hideProgress();
        }
    }

    public class ShowMessageCommand extends ViewCommand<EmailAuthView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showMessage(message);
        }
    }

    public class ShowErrorCodeCommand extends ViewCommand<EmailAuthView> {
        /**
         * Public final fields fix each argument when the command is built; apply reads them back.
         */
        public final Integer errorCode;

        ShowErrorCodeCommand(Integer errorCode) {
            super("showErrorCode", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showErrorCode(errorCode);
        }
    }

    public class ShowFailureCommand extends ViewCommand<EmailAuthView> {
        public final UiText failure;

        ShowFailureCommand(UiText failure) {
            super("showFailure", OneExecutionStateStrategy.class);
            this.failure = failure;
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showFailure(failure);
        }
    }

    public class ShowAuthResponseCommand extends ViewCommand<EmailAuthView> {
        public final AuthResponseModel authResponseModel;

        ShowAuthResponseCommand(AuthResponseModel authResponseModel) {
            super("showAuthResponse", OneExecutionStateStrategy.class);
            this.authResponseModel = authResponseModel;
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showAuthResponse(authResponseModel);
        }
    }

    public class SetSignInEnabledCommand extends ViewCommand<EmailAuthView> {
        public final boolean enable;

        SetSignInEnabledCommand(boolean enable) {
            // AddToEndSingleStrategy removes an earlier command of the same type when this one is
            // queued and does not remove this one after it runs.
            super("setSignInEnabled", AddToEndSingleStrategy.class);
            this.enable = enable;
        }

        @Override
        public void apply(EmailAuthView view) {
            view.setSignInEnabled(enable);
        }
    }

    public class ShowHintCommand extends ViewCommand<EmailAuthView> {
        public final String text;

        ShowHintCommand(String text) {
            // Kept in the queue like SetSignInEnabledCommand, so the hint outlives its first
            // delivery.
            super("showHint", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showHint(text);
        }
    }

    public class ShowFormCommand extends ViewCommand<EmailAuthView> {

        ShowFormCommand() {
            // Unlike HideFormCommand this one stays queued, which is why a later view can show the
            // form after it was hidden.
            super("showForm", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showForm();
        }
    }

    public class HideFormCommand extends ViewCommand<EmailAuthView> {

        HideFormCommand() {
            super("hideForm", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.hideForm();
        }
    }

    public class SetProgressVisibleCommand extends ViewCommand<EmailAuthView> {
        public final boolean visible;

        SetProgressVisibleCommand(boolean visible) {
            // Stays queued holding its boolean, so new views get the last visibility set here.
            super("setProgressVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(EmailAuthView view) {
            view.setProgressVisible(visible);
        }
    }

    public class ShowProgressCommand extends ViewCommand<EmailAuthView> {

        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showProgress();
        }
    }

    public class FinishAuthCommand extends ViewCommand<EmailAuthView> {

        FinishAuthCommand() {
            super("finishAuth", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.finishAuth();
        }
    }

    public class ShowKeyboardCommand extends ViewCommand<EmailAuthView> {

        ShowKeyboardCommand() {
            super("showKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showKeyboard();
        }
    }

    public class SetRefreshEnabledCommand extends ViewCommand<EmailAuthView> {
        public final boolean enable;

        SetRefreshEnabledCommand(boolean enable) {
            // Same keep-latest handling as SetSignInEnabledCommand, holding its own separate flag.
            super("setRefreshEnabled", AddToEndSingleStrategy.class);
            this.enable = enable;
        }

        @Override
        public void apply(EmailAuthView view) {
            view.setRefreshEnabled(enable);
        }
    }

    public class ShowLoadingScreenCommand extends ViewCommand<EmailAuthView> {

        ShowLoadingScreenCommand() {
            super("showLoadingScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showLoadingScreen();
        }
    }

    public class HideLoadingScreenCommand extends ViewCommand<EmailAuthView> {

        HideLoadingScreenCommand() {
            super("hideLoadingScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.hideLoadingScreen();
        }
    }

    public class ShowEmailAuthenticationCommand extends ViewCommand<EmailAuthView> {
        /**
         * Fields mirror showEmailAuthentication's parameters; apply passes emailAuthMethod first,
         * then email.
         */
        public final EmailAuthentication emailAuthMethod;
        public final String email;

        ShowEmailAuthenticationCommand(EmailAuthentication emailAuthMethod, String email) {
            super("showEmailAuthentication", OneExecutionStateStrategy.class);
            this.emailAuthMethod = emailAuthMethod;
            this.email = email;
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showEmailAuthentication(emailAuthMethod, email);
        }
    }

    public class ShowNextCommand extends ViewCommand<EmailAuthView> {

        ShowNextCommand() {
            super("showNext", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showNext();
        }
    }

    public class ShowEmailErrorCommand extends ViewCommand<EmailAuthView> {
        /**
         * Holds this call's error text until it is delivered once.
         */
        public final String errorText;

        ShowEmailErrorCommand(String errorText) {
            super("showEmailError", OneExecutionStateStrategy.class);
            this.errorText = errorText;
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showEmailError(errorText);
        }
    }

    public class FinishScreenCommand extends ViewCommand<EmailAuthView> {

        FinishScreenCommand() {
            // One-execution: after it has run it is gone from the queue.
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.finishScreen();
        }
    }

    public class ShowRetryCommand extends ViewCommand<EmailAuthView> {

        ShowRetryCommand() {
            super("showRetry", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.showRetry();
        }
    }

    public class HideDialogCommand extends ViewCommand<EmailAuthView> {

        HideDialogCommand() {
            // Carries no data; its one-execution strategy alone governs replay.
            super("hideDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EmailAuthView view) {
            view.hideDialog();
        }
    }
}
