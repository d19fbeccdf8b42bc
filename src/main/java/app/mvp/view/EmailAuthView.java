/*
 * View contract for an email-based sign-in flow with code entry, retries, resend, timeout and
 * error reporting. Only initView and setProgressVisible are kept and replayed on reattach; every
 * other command, including navigation and error messages, runs once.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface EmailAuthView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void hideKeyboard();

    @OneExecution
    void closeScreen();

    @OneExecution
    void goBack();

    /**
     * Only the latest progress state is kept and replayed on reattach.
     */
    @AddToEndSingle
    void setProgressVisible(boolean value);

    /**
     * Errors run once, so a message shown before the view is recreated is not shown again
     * afterwards.
     */
    @OneExecution
    void showEmailError(String value);

    @OneExecution
    void showRetryCount(Integer value);

    @OneExecution
    void showCodeError(String value);

    @OneExecution
    void showLoginError(String value);

    @OneExecution
    void showSuccess();

    @OneExecution
    void showEmailAuthentication(EmailAuthentication auth, String value);

    @OneExecution
    void showNext();

    @OneExecution
    void showFinish();

    @OneExecution
    void showCompletion();

    @OneExecution
    void showResend();

    @OneExecution
    void showEditEmail();

    @OneExecution
    void showTimeout();

    @OneExecution
    void showHint(String value);

    @OneExecution
    void showSsoRequired();
}
