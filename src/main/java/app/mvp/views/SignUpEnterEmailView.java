/*
 * Declares the Moxy view calls for entering an email to sign up; the strategy annotation on each
 * method decides how its view state queues that call.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import helpdesk.UiText;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SignUpEnterEmailView extends MvpView {

    /**
     * Only initView is replayed on re-attach. Every other call runs once, so messages and
     * navigation are not repeated after recreation.
     */
    @AddToEndSingle
    void initView();

    /**
     * While no view is attached, this message waits in the view state, is shown by the next view
     * that attaches, and is then dropped.
     */
    @OneExecution
    void showAuthInfo(UiText message);

    @OneExecution
    void hideKeyboard();

    @OneExecution
    void finishScreen();

    @OneExecution
    void onBackPressed();

    @OneExecution
    void closeFlow();

    /**
     * The arguments are queued as one call and arrive together.
     */
    @OneExecution
    void showEmailAuthentication(int authResultOkId,
                                 EmailAuthentication authentication,
                                 boolean updateRequired,
                                 boolean twoForceAuthenticationEnabled);

    @OneExecution
    void showEmailError();

    @OneExecution
    void showAuthState(int requiredAuthenticationType, boolean updateRequired, boolean twoForceAuthenticationEnabled);
}
