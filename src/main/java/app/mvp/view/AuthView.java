/*
 * Declares what a Moxy presenter can tell the sign-in screen to do: email field updates and
 * errors, progress and keyboard control, enterprise single sign-on, error messages, and moving on
 * to the master-password or logout screens. Every command except initView is one-shot and is not
 * replayed when the view is recreated.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import helpdesk.UiText;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface AuthView extends MvpView {

    @OneExecution
    void showEnterpriseSingleSignOnWebView(String url);

    @OneExecution
    void navigateToMasterPasswordEnterPasswordScreen(AuthenticationModel authenticationModel);

    @OneExecution
    void updateEmailField(String email);

    @OneExecution
    void finishFlowWithLogoutResult();

    @OneExecution
    void showEnterpriseUserNotExist();

    @OneExecution
    void showProgressDialog();

    /**
     * AddToEndSingle keeps only the latest initView in the view state, so a recreated view is set
     * up again.
     */
    @AddToEndSingle
    void initView();

    @OneExecution
    void showErrorSnackBar(String errorMessage);

    @OneExecution
    void updateEmailInputFieldError(UiText error);

    @OneExecution
    void showNetworkError();

    @OneExecution
    void hideProgressDialog();

    @OneExecution
    void showUnexpectedError();

    @OneExecution
    void hideKeyboard();

    /**
     * The value is given in seconds.
     */
    @OneExecution
    void showThrottlingError(int timeoutSeconds);

    @OneExecution
    void showKeyboard();

    @OneExecution
    void showEnterpriseUserNotMigrated();

    @OneExecution
    void navigateToLogoutConfirmationScreen();
}
