/*
 * Declares what a presenter may ask of a single sign-on login screen: email, error and message
 * display, loading and progress indicators, password and master-password states, SSO results,
 * navigation and closing. Only initView is add-to-end-single, so it is the only one replayed to
 * reattached views; every other method is one-execution.
 */
package app.mvp.views;

import android.content.Intent;

import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SsoLoginView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void showEmail(String email);

    @OneExecution
    void showEmailError();

    @OneExecution
    void showError();

    @OneExecution
    void hideError();

    @OneExecution
    void showMessage(String message);

    @OneExecution
    void hideMessage();

    @OneExecution
    void showLoading();

    @OneExecution
    void hideLoading();

    @OneExecution
    void showProgress();

    @OneExecution
    void hideProgress();

    @OneExecution
    void showPasswordInput();

    /**
     * The state is a raw int, so the caller and the view must agree on its values.
     */
    @OneExecution
    void showMasterPasswordState(int state, boolean isKeyLogOut, boolean showFragment);

    @OneExecution
    void showSsoAuthentication(FirebaseSingleSignOnAuthentication firebaseSingleSignOnAuthentication);

    /**
     * The outcome arrives as an int status plus two flags, and the view decides the next step from
     * them; it is delivered once, not replayed.
     */
    @OneExecution
    void showAuthenticationResult(int status, FirebaseSingleSignOnAuthentication firebaseAuthentication, boolean hasMasterPassword, boolean hasTwoFactor);

    @OneExecution
    void navigateBack();

    @OneExecution
    void startActivity(Intent intent);

    @OneExecution
    void finishView();

    @OneExecution
    void showTitle(int resourceId);
}
