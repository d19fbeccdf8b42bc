/*
 * Declares the calls a presenter makes on the enterprise single sign-on screen, each marked with a
 * Moxy state strategy that decides whether the call is replayed to a view that attaches later.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication;

import helpdesk.UiText;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface EnterpriseSsoView extends MvpView {

    @OneExecution
    void showErrorMessage(String error);

    @OneExecution
    void showSsoProvider(UiText enterpriseServerName);

    @OneExecution
    void navigateToSignIn();

    @OneExecution
    void showAuthentication(EnterpriseSingleSignOnAuthentication authentication);

    /**
     * Only the latest initView call is kept and replayed whenever a view attaches; every other
     * call here is delivered once and then dropped.
     */
    @AddToEndSingle
    void initView();

    @OneExecution
    void showProgress();

    @OneExecution
    void hideProgress();

    @OneExecution
    void showLoading();

    @OneExecution
    void hideLoading();

    @OneExecution
    void showEmptyState();

    @OneExecution
    void showRetry();

    @OneExecution
    void showMessage(String message);

    @OneExecution
    void showStepIndex(int index);

    @OneExecution
    void navigateToNextStep();

    @OneExecution
    void finish();

}
