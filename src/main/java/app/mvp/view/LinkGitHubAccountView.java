/*
 * Declares the calls a presenter makes on the GitHub account linking screen. initView and the four
 * button setters are AddToEndSingle, so a re-attached view is rebuilt from their latest values.
 * The seven navigation, error, link and close calls are OneExecution and reach a view once.
 * LinkGitHubAccountViewState uses the same strategy for each call.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;
import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface LinkGitHubAccountView extends MvpView {

    @AddToEndSingle
    void setLinkGitHubAccountButtonEnabled(boolean enabled);

    @AddToEndSingle
    void setSkipButtonEnabled(boolean enabled);

    @OneExecution
    void showNetworkErrorScreen();

    @OneExecution
    void closeFlowWithResult(int resultCode);

    @AddToEndSingle
    void setLinkGitHubAccountButtonState(ProgressButton.ButtonState state);

    @AddToEndSingle
    void setSkipButtonState(ProgressButton.ButtonState state);

    @AddToEndSingle
    void initView();

    @OneExecution
    void showUnknownErrorMessage();

    @OneExecution
    void openGitHubAccountSitePage(String linkToOpen);

    @OneExecution
    void showErrorScreen();

    @OneExecution
    void navigateToCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted);

    @OneExecution
    void showAccessDeniedErrorMessage();
}
