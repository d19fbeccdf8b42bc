/*
 * Moxy view state for AuthView: each method passes its own name, a strategy and the call to the
 * shared apply helper. The helper records a command in the queue and then forwards the call to
 * each attached view. Every call except initView uses OneExecutionStateStrategy, so a call made
 * while no view is attached is delivered once when a view attaches. initView is kept for replay to
 * each view that attaches.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.util.function.Consumer;

import helpdesk.UiText;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * View state of AuthView: each call is recorded as a command (tagged with the method's name) and
 * replayed to views that attach later, as its strategy says.
 */
public class AuthViewState extends MvpViewState<AuthView> implements AuthView {

    /**
     * The command wraps the same consumer that runs now, so a later replay repeats the call with
     * the arguments captured here; the tag is the method's name.
     */
    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<AuthView> call) {
        ViewCommand<AuthView> command = new ViewCommand<AuthView>(tag, strategy) {
            @Override
            public void apply(AuthView view) {
                call.accept(view);
            }
        };
        // Recording comes first, so a call made while no view is attached is still kept for
        // replay.
        viewCommands.beforeApply(command);
        // With no views, afterApply is skipped, which leaves the command queued for the next view
        // that attaches.
        if (hasNotView()) return;
        for (AuthView view : views) {
            call.accept(view);
        }
        // Lets the strategy finish with the command after the live views ran it, for example by
        // dropping a one-shot command so it is not replayed.
        viewCommands.afterApply(command);
    }

    @Override
    public void showEnterpriseSingleSignOnWebView(String url) {
        // The url is held by the queued command until it is delivered.
        apply("showEnterpriseSingleSignOnWebView", OneExecutionStateStrategy.class, view -> view.showEnterpriseSingleSignOnWebView(url));
    }

    @Override
    public void navigateToMasterPasswordEnterPasswordScreen(AuthenticationModel authenticationModel) {
        apply("navigateToMasterPasswordEnterPasswordScreen", OneExecutionStateStrategy.class, view -> view.navigateToMasterPasswordEnterPasswordScreen(authenticationModel));
    }

    @Override
    public void updateEmailField(String email) {
        apply("updateEmailField", OneExecutionStateStrategy.class, view -> view.updateEmailField(email));
    }

    @Override
    public void finishFlowWithLogoutResult() {
        apply("finishFlowWithLogoutResult", OneExecutionStateStrategy.class, view -> view.finishFlowWithLogoutResult());
    }

    @Override
    public void showEnterpriseUserNotExist() {
        apply("showEnterpriseUserNotExist", OneExecutionStateStrategy.class, view -> view.showEnterpriseUserNotExist());
    }

    @Override
    public void showProgressDialog() {
        apply("showProgressDialog", OneExecutionStateStrategy.class, view -> view.showProgressDialog());
    }

    @Override
    public void initView() {
        // The only AddToEndSingleStrategy call here, so a view that attaches or reattaches gets
        // initView again.
        apply("initView", AddToEndSingleStrategy.class, view -> view.initView());
    }

    @Override
    public void showErrorSnackBar(String errorMessage) {
        apply("showErrorSnackBar", OneExecutionStateStrategy.class, view -> view.showErrorSnackBar(errorMessage));
    }

    @Override
    public void updateEmailInputFieldError(UiText error) {
        apply("updateEmailInputFieldError", OneExecutionStateStrategy.class, view -> view.updateEmailInputFieldError(error));
    }

    @Override
    public void showNetworkError() {
        apply("showNetworkError", OneExecutionStateStrategy.class, view -> view.showNetworkError());
    }

    @Override
    public void hideProgressDialog() {
        apply("hideProgressDialog", OneExecutionStateStrategy.class, view -> view.hideProgressDialog());
    }

    @Override
    public void showUnexpectedError() {
        apply("showUnexpectedError", OneExecutionStateStrategy.class, view -> view.showUnexpectedError());
    }

    @Override
    public void hideKeyboard() {
        apply("hideKeyboard", OneExecutionStateStrategy.class, view -> view.hideKeyboard());
    }

    @Override
    public void showThrottlingError(int timeoutSeconds) {
        // timeoutSeconds is captured with the command: showThrottlingError(30) made with no view
        // attached reaches the next view as showThrottlingError(30).
        apply("showThrottlingError", OneExecutionStateStrategy.class, view -> view.showThrottlingError(timeoutSeconds));
    }

    @Override
    public void showKeyboard() {
        apply("showKeyboard", OneExecutionStateStrategy.class, view -> view.showKeyboard());
    }

    @Override
    public void showEnterpriseUserNotMigrated() {
        apply("showEnterpriseUserNotMigrated", OneExecutionStateStrategy.class, view -> view.showEnterpriseUserNotMigrated());
    }

    @Override
    public void navigateToLogoutConfirmationScreen() {
        apply("navigateToLogoutConfirmationScreen", OneExecutionStateStrategy.class, view -> view.navigateToLogoutConfirmationScreen());
    }
}
