/*
 * Declares the commands a two-factor sign-in presenter can send to its screen, each tagged with a
 * Moxy strategy. initView is kept and replayed to a view that attaches later. Every other command
 * is delivered once and then dropped.
 */
package twofactor2;

import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TwoFactorView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void showOTPTokenError();

    @OneExecution
    void showProgressDialog();

    @OneExecution
    void showSignInIsBlockedDialog(Integer errorCode);

    @OneExecution
    void showNetworkError();

    @OneExecution
    void navigateUp();

    @OneExecution
    void hideProgressDialog();

    @OneExecution
    void showUnexpectedError();

    @OneExecution
    void showKeyboard();

    @OneExecution
    void finishLoginRequireTwoFactorCodeFlow(Login2faAuthResponseModel pRequiredTwoFactorAuthModel);

    @OneExecution
    void updateInputFieldError(String pError);

    @OneExecution
    void updateConfirmButtonState(boolean pEnabled);

    @OneExecution
    void showEmptyTwoFactorCodeError();
}
