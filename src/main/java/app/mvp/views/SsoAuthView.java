/*
 * Declares the commands a presenter sends to the SSO sign-in screen: messages and errors, loading
 * and progress toggles, result delivery, navigation and field clearing. Most are one-execution
 * commands that are delivered once. initView and setSsoButtonEnabled use add-to-end-single, so a
 * reattached view is re-initialised and regains the latest button state.
 */
package app.mvp.views;

import android.content.Intent;

import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SsoAuthView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void showErrorMessage(String message);

    @OneExecution
    void showMessageResource(int resourceId);

    @OneExecution
    void showSnackbar();

    @OneExecution
    void showSsoLoading();

    @OneExecution
    void showSsoProgress();

    @OneExecution
    void hideLoading();

    @OneExecution
    void hideSsoProgress();

    /**
     * Only the most recent enabled value is kept and replayed, so an older toggle cannot override
     * a newer one.
     */
    @AddToEndSingle
    void setSsoButtonEnabled(boolean enabled);

    @OneExecution
    void showSsoError();

    @OneExecution
    void clearSsoState();

    @OneExecution
    void startIntent(Intent intent);

    @OneExecution
    void showUsername(String username);

    @OneExecution
    void showSsoAuthentication(FirebaseSingleSignOnAuthentication value);

    /**
     * The boolean order differs from addSsoAuthentication, where vaultAuthEnabled comes before
     * twoForceAuthenticationEnabled, so match arguments to each signature.
     */
    @OneExecution
    void showSsoResult(int authResultOknID,
                       boolean twoForceAuthenticationEnabled,
                       boolean vaultAuthEnabled);

    @OneExecution
    void addSsoAuthentication(int authResultOkId,
                              FirebaseSingleSignOnAuthentication authentication,
                              boolean vaultAuthEnabled,
                              boolean twoForceAuthenticationEnabled);

    @OneExecution
    void hideKeyboard();

    @OneExecution
    void finishScreen();

    @OneExecution
    void onBackPressed();

    @OneExecution
    void closeFlow();

    @OneExecution
    void clearFields();

    @OneExecution
    void showAuthState(int loginState, boolean vaultAuthEnabled, boolean twoForceAuthenticationEnabled);
}
