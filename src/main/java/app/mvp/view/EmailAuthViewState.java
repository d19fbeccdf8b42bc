/*
 * Moxy view state for EmailAuthView: each method hands its name, a strategy and the call to apply,
 * which records a command wrapping that call and runs it on every attached view. initView and
 * setProgressVisible use AddToEndSingleTagStrategy, so views that attach later get their latest
 * form. The rest are one-shot and reach a view once.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * View state of EmailAuthView: each call is recorded as a command (tagged with the method's name) and
 * replayed to views that attach later, as its strategy says.
 */
public class EmailAuthViewState extends MvpViewState<EmailAuthView> implements EmailAuthView {

    /**
     * The anonymous command wraps the same consumer, so a replay calls the method with the
     * arguments captured at the original call.
     */
    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<EmailAuthView> call) {
        ViewCommand<EmailAuthView> command = new ViewCommand<EmailAuthView>(tag, strategy) {
            @Override
            public void apply(EmailAuthView view) {
                call.accept(view);
            }
        };
        // Recorded before the view check, so calls made with no view attached are not lost.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so one-shot commands stay queued until a view attaches.
        if (hasNotView()) return;
        for (EmailAuthView view : views) {
            call.accept(view);
        }
        // Lets the strategy finish with the command after the live views ran it.
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        apply("initView", AddToEndSingleTagStrategy.class, view -> view.initView());
    }

    @Override
    public void hideKeyboard() {
        apply("hideKeyboard", OneExecutionStateStrategy.class, view -> view.hideKeyboard());
    }

    @Override
    public void closeScreen() {
        apply("closeScreen", OneExecutionStateStrategy.class, view -> view.closeScreen());
    }

    @Override
    public void goBack() {
        apply("goBack", OneExecutionStateStrategy.class, view -> view.goBack());
    }

    @Override
    public void setProgressVisible(boolean value) {
        // Tagged single: setProgressVisible(true) then setProgressVisible(false) with no view
        // attached leaves only the false command, so an attaching view shows no progress.
        apply("setProgressVisible", AddToEndSingleTagStrategy.class, view -> view.setProgressVisible(value));
    }

    @Override
    public void showEmailError(String value) {
        apply("showEmailError", OneExecutionStateStrategy.class, view -> view.showEmailError(value));
    }

    @Override
    public void showRetryCount(Integer value) {
        // The Integer is passed through unchanged, null included.
        apply("showRetryCount", OneExecutionStateStrategy.class, view -> view.showRetryCount(value));
    }

    @Override
    public void showCodeError(String value) {
        apply("showCodeError", OneExecutionStateStrategy.class, view -> view.showCodeError(value));
    }

    @Override
    public void showLoginError(String value) {
        apply("showLoginError", OneExecutionStateStrategy.class, view -> view.showLoginError(value));
    }

    @Override
    public void showSuccess() {
        apply("showSuccess", OneExecutionStateStrategy.class, view -> view.showSuccess());
    }

    @Override
    public void showEmailAuthentication(EmailAuthentication auth, String value) {
        // The queued command holds both auth and value until it is delivered.
        apply("showEmailAuthentication", OneExecutionStateStrategy.class, view -> view.showEmailAuthentication(auth, value));
    }

    @Override
    public void showNext() {
        apply("showNext", OneExecutionStateStrategy.class, view -> view.showNext());
    }

    @Override
    public void showFinish() {
        apply("showFinish", OneExecutionStateStrategy.class, view -> view.showFinish());
    }

    @Override
    public void showCompletion() {
        apply("showCompletion", OneExecutionStateStrategy.class, view -> view.showCompletion());
    }

    @Override
    public void showResend() {
        apply("showResend", OneExecutionStateStrategy.class, view -> view.showResend());
    }

    @Override
    public void showEditEmail() {
        apply("showEditEmail", OneExecutionStateStrategy.class, view -> view.showEditEmail());
    }

    @Override
    public void showTimeout() {
        apply("showTimeout", OneExecutionStateStrategy.class, view -> view.showTimeout());
    }

    @Override
    public void showHint(String value) {
        // Like the other one-shot hints and errors, a hint sent with no view attached is shown
        // once on attach, then dropped.
        apply("showHint", OneExecutionStateStrategy.class, view -> view.showHint(value));
    }

    @Override
    public void showSsoRequired() {
        apply("showSsoRequired", OneExecutionStateStrategy.class, view -> view.showSsoRequired());
    }
}
