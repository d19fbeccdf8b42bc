/*
 * Declares the commands a presenter sends to the email sign-in screen through Moxy. AddToEndSingle
 * methods stay in the view state and are replayed to a view that attaches later, with only the
 * latest call kept. OneExecution methods are delivered once and then dropped.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel;

import helpdesk.UiText;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface EmailAuthView extends MvpView {

    @OneExecution
    void hideProgress();

    @OneExecution
    void showMessage(String message);

    @OneExecution
    void showErrorCode(Integer errorCode);

    @OneExecution
    void showFailure(UiText failure);

    @OneExecution
    void showAuthResponse(AuthResponseModel authResponseModel);

    @AddToEndSingle
    void setSignInEnabled(boolean enable);

    @AddToEndSingle
    void showHint(String text);

    /**
     * showForm is kept for replay, while hideForm is delivered once.
     */
    @AddToEndSingle
    void showForm();

    @OneExecution
    void hideForm();

    /**
     * Only the latest visibility value is replayed on attach.
     */
    @AddToEndSingle
    void setProgressVisible(boolean visible);

    @OneExecution
    void showProgress();

    @OneExecution
    void finishAuth();

    @OneExecution
    void showKeyboard();

    /**
     * As with setSignInEnabled, only the last flag passed is replayed.
     */
    @AddToEndSingle
    void setRefreshEnabled(boolean enable);

    @OneExecution
    void showLoadingScreen();

    @OneExecution
    void hideLoadingScreen();

    @OneExecution
    void showEmailAuthentication(EmailAuthentication emailAuthMethod, String email);

    @OneExecution
    void showNext();

    @OneExecution
    void showEmailError(String errorText);

    @OneExecution
    void finishScreen();

    @OneExecution
    void showRetry();

    @OneExecution
    void hideDialog();
}
