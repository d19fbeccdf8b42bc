/*
 * Declares what a presenter may ask of the email-entry sign-in screen. initView is
 * add-to-end-single and is replayed to reattached views, while the other five methods are
 * one-execution and are delivered only once.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import helpdesk.UiText;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SignInEnterEmailView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();

    @OneExecution
    void updateEmailInputFieldError(UiText error);

    @OneExecution
    void hideKeyboard();

    @OneExecution
    void showKeyboard();

    @OneExecution
    void navigateToUnlockYourTermiusVaultScreen(EmailAuthentication authentication);
}
