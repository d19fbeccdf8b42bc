/*
 * Relays each SsoLoginView call from a presenter to the attached views and records it as a Moxy
 * command, so views that attach later are brought up to date by replay. Every interface method
 * builds a command holding its arguments and hands it to the shared viewCommands queue before
 * touching any view. It returns early when no view is attached; otherwise it calls every view and
 * then lets the command's strategy finish with it. The nested command classes store the captured
 * arguments, a tag equal to the method name and a strategy; only initView keeps its latest call
 * for good, and the rest are replayed once.
 */
package app.mvp.views;

import android.content.Intent;

import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of SsoLoginView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class SsoLoginViewState extends MvpViewState<SsoLoginView> implements SsoLoginView {

    /**
     * Every method in this class follows the same four steps: create the command, queue it, return
     * if no view is attached, else deliver to each view and call afterApply.
     */
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Queueing happens before the attached-view check so a call made while no view is attached
        // is still recorded; for AddToEndSingleStrategy this also removes any earlier
        // InitViewCommand.
        viewCommands.beforeApply(initViewCommand);

        // Returning here skips afterApply, so the command stays in the queue until a view attaches
        // and Moxy replays it.
        if (hasNotView()) return;

        // views is the set of views attached right now; they get the call directly, and the
        // command object only serves later replay.
        for (SsoLoginView view : views) {
            view.initView();
        }

        // AddToEndSingleStrategy leaves the command queued after use, so each view attaching later
        // is initialised again from it.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showEmail(String email) {
        // The email string is captured in the command so a replay passes the same value, null
        // included, that was given here.
        ShowEmailCommand showEmailCommand = new ShowEmailCommand(email);
        viewCommands.beforeApply(showEmailCommand);

        // While no view is attached the command waits; the first view to attach gets showEmail
        // replayed and the strategy then removes it.
        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showEmail(email);
        }

        // OneExecutionStateStrategy removes the command here, so views attaching afterwards do not
        // see this email again.
        viewCommands.afterApply(showEmailCommand);
    }

    @Override
    public void showEmailError() {
        // Example: two calls while no view is attached queue two commands, since this strategy
        // does not replace earlier ones, and the attaching view shows the email error twice.
        ShowEmailErrorCommand showEmailErrorCommand = new ShowEmailErrorCommand();
        viewCommands.beforeApply(showEmailErrorCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showEmailError();
        }

        viewCommands.afterApply(showEmailErrorCommand);
    }

    @Override
    public void showError() {
        // showError and hideError queue as separate commands, so after showError then hideError
        // while detached, an attaching view runs both in call order and ends with the error
        // hidden.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand();
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showError();
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        viewCommands.beforeApply(hideErrorCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.hideError();
        }

        viewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void showMessage(String message) {
        // A message given while no view is attached is shown once to the first view that attaches,
        // not to every later one.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void hideMessage() {
        // Relates to showMessage only by call order in the queue; nothing here cancels a pending
        // ShowMessageCommand.
        HideMessageCommand hideMessageCommand = new HideMessageCommand();
        viewCommands.beforeApply(hideMessageCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.hideMessage();
        }

        viewCommands.afterApply(hideMessageCommand);
    }

    @Override
    public void showLoading() {
        // Loading and progress calls are each one-execution commands, so show then hide while
        // detached is replayed as both calls in that order.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        viewCommands.beforeApply(hideLoadingCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showPasswordInput() {
        // Same flow with no arguments; the request is kept until it is delivered once to an
        // attached view.
        ShowPasswordInputCommand showPasswordInputCommand = new ShowPasswordInputCommand();
        viewCommands.beforeApply(showPasswordInputCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showPasswordInput();
        }

        viewCommands.afterApply(showPasswordInputCommand);
    }

    @Override
    public void showMasterPasswordState(int state, boolean isKeyLogOut, boolean showFragment) {
        // state, isKeyLogOut and showFragment are stored together in one command, so a replay
        // repeats the call with exactly these three values.
        ShowMasterPasswordStateCommand showMasterPasswordStateCommand = new ShowMasterPasswordStateCommand(state, isKeyLogOut, showFragment);
        viewCommands.beforeApply(showMasterPasswordStateCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showMasterPasswordState(state, isKeyLogOut, showFragment);
        }

        viewCommands.afterApply(showMasterPasswordStateCommand);
    }

    @Override
    public void showSsoAuthentication(FirebaseSingleSignOnAuthentication firebaseSingleSignOnAuthentication) {
        // The command holds a reference to this authentication object, so a replay passes that
        // same object in whatever state it has by then.
        ShowSsoAuthenticationCommand showSsoAuthenticationCommand = new ShowSsoAuthenticationCommand(firebaseSingleSignOnAuthentication);
        viewCommands.beforeApply(showSsoAuthenticationCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showSsoAuthentication(firebaseSingleSignOnAuthentication);
        }

        viewCommands.afterApply(showSsoAuthenticationCommand);
    }

    @Override
    public void showAuthenticationResult(int status, FirebaseSingleSignOnAuthentication firebaseAuthentication, boolean hasMasterPassword, boolean hasTwoFactor) {
        // All four results are captured together; with no view attached the outcome is kept and
        // delivered once when a view attaches.
        ShowAuthenticationResultCommand showAuthenticationResultCommand = new ShowAuthenticationResultCommand(status, firebaseAuthentication, hasMasterPassword, hasTwoFactor);
        viewCommands.beforeApply(showAuthenticationResultCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showAuthenticationResult(status, firebaseAuthentication, hasMasterPassword, hasTwoFactor);
        }

        viewCommands.afterApply(showAuthenticationResultCommand);
    }

    @Override
    public void navigateBack() {
        // A navigation asked for while no view is attached still happens once, on the first view
        // that attaches, and not again for later ones.
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void startActivity(Intent intent) {
        // The Intent is held by the command until applied, so an activity start requested while
        // detached is launched by the first attaching view.
        StartActivityCommand startActivityCommand = new StartActivityCommand(intent);
        viewCommands.beforeApply(startActivityCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.startActivity(intent);
        }

        viewCommands.afterApply(startActivityCommand);
    }

    @Override
    public void finishView() {
        // Like navigateBack, finishing goes to the views attached now, or else once to the first
        // view that attaches later.
        FinishViewCommand finishViewCommand = new FinishViewCommand();
        viewCommands.beforeApply(finishViewCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.finishView();
        }

        viewCommands.afterApply(finishViewCommand);
    }

    @Override
    public void showTitle(int resourceId) {
        // The resource id is passed through unchecked; only the first view attaching after a
        // detached call receives the title.
        ShowTitleCommand showTitleCommand = new ShowTitleCommand(resourceId);
        viewCommands.beforeApply(showTitleCommand);

        if (hasNotView()) return;

        for (SsoLoginView view : views) {
            view.showTitle(resourceId);
        }

        viewCommands.afterApply(showTitleCommand);
    }

    /**
     * Commands are inner classes of this view state; apply repeats the original call on the view
     * Moxy passes in during replay.
     */
    public class InitViewCommand extends ViewCommand<SsoLoginView> {
        InitViewCommand() {
            // The tag is the method name; AddToEndSingleStrategy removes any earlier command of
            // the same type when this one is queued and keeps this one after it runs.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.initView();
        }
    }

    public class ShowEmailCommand extends ViewCommand<SsoLoginView> {
        /**
         * Public final fields fix the argument at creation time; apply reads them back to rebuild
         * the call.
         */
        public final String email;

        ShowEmailCommand(String email) {
            // OneExecutionStateStrategy appends without replacing and drops the command once it
            // has been applied.
            super("showEmail", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showEmail(email);
        }
    }

    public class ShowEmailErrorCommand extends ViewCommand<SsoLoginView> {
        ShowEmailErrorCommand() {
            super("showEmailError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showEmailError();
        }
    }

    public class ShowErrorCommand extends ViewCommand<SsoLoginView> {
        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showError();
        }
    }

    public class HideErrorCommand extends ViewCommand<SsoLoginView> {
        HideErrorCommand() {
            super("hideError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.hideError();
        }
    }

    public class ShowMessageCommand extends ViewCommand<SsoLoginView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class HideMessageCommand extends ViewCommand<SsoLoginView> {
        HideMessageCommand() {
            super("hideMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.hideMessage();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<SsoLoginView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<SsoLoginView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowProgressCommand extends ViewCommand<SsoLoginView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<SsoLoginView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowPasswordInputCommand extends ViewCommand<SsoLoginView> {
        ShowPasswordInputCommand() {
            super("showPasswordInput", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showPasswordInput();
        }
    }

    /**
     * The three fields mirror showMasterPasswordState's parameters in the same order, which apply
     * keeps when it calls the view.
     */
    public class ShowMasterPasswordStateCommand extends ViewCommand<SsoLoginView> {
        public final int state;
        public final boolean isKeyLogOut;
        public final boolean showFragment;

        ShowMasterPasswordStateCommand(int state, boolean isKeyLogOut, boolean showFragment) {
            super("showMasterPasswordState", OneExecutionStateStrategy.class);
            this.state = state;
            this.isKeyLogOut = isKeyLogOut;
            this.showFragment = showFragment;
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showMasterPasswordState(state, isKeyLogOut, showFragment);
        }
    }

    /**
     * Stores the authentication object itself rather than any part of it.
     */
    public class ShowSsoAuthenticationCommand extends ViewCommand<SsoLoginView> {
        public final FirebaseSingleSignOnAuthentication firebaseSingleSignOnAuthentication;

        ShowSsoAuthenticationCommand(FirebaseSingleSignOnAuthentication firebaseSingleSignOnAuthentication) {
            super("showSsoAuthentication", OneExecutionStateStrategy.class);
            this.firebaseSingleSignOnAuthentication = firebaseSingleSignOnAuthentication;
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showSsoAuthentication(firebaseSingleSignOnAuthentication);
        }
    }

    /**
     * Field order matches the parameters of showAuthenticationResult; apply passes status first,
     * then the authentication, then the two flags.
     */
    public class ShowAuthenticationResultCommand extends ViewCommand<SsoLoginView> {
        public final int status;
        public final FirebaseSingleSignOnAuthentication firebaseAuthentication;
        public final boolean hasMasterPassword;
        public final boolean hasTwoFactor;

        ShowAuthenticationResultCommand(int status, FirebaseSingleSignOnAuthentication firebaseAuthentication, boolean hasMasterPassword, boolean hasTwoFactor) {
            super("showAuthenticationResult", OneExecutionStateStrategy.class);
            this.status = status;
            this.firebaseAuthentication = firebaseAuthentication;
            this.hasMasterPassword = hasMasterPassword;
            this.hasTwoFactor = hasTwoFactor;
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showAuthenticationResult(status, firebaseAuthentication, hasMasterPassword, hasTwoFactor);
        }
    }

    /**
     * Carries no data; its strategy alone makes a queued navigation happen once.
     */
    public class NavigateBackCommand extends ViewCommand<SsoLoginView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.navigateBack();
        }
    }

    /**
     * Keeps the Intent until applied; after that the strategy drops the command and the Intent
     * with it.
     */
    public class StartActivityCommand extends ViewCommand<SsoLoginView> {
        public final Intent intent;

        StartActivityCommand(Intent intent) {
            super("startActivity", OneExecutionStateStrategy.class);
            this.intent = intent;
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.startActivity(intent);
        }
    }

    /**
     * Same one-execution handling as NavigateBackCommand.
     */
    public class FinishViewCommand extends ViewCommand<SsoLoginView> {
        FinishViewCommand() {
            super("finishView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.finishView();
        }
    }

    /**
     * The title is one-execution too, so unlike InitViewCommand it is not re-sent to each new
     * view.
     */
    public class ShowTitleCommand extends ViewCommand<SsoLoginView> {
        public final int resourceId;

        ShowTitleCommand(int resourceId) {
            super("showTitle", OneExecutionStateStrategy.class);
            this.resourceId = resourceId;
        }

        @Override
        public void apply(SsoLoginView mvpView) {
            mvpView.showTitle(resourceId);
        }
    }
}
