/*
 * Declares the auth flow screen's commands: initView is replayed to reattached views, while
 * navigation and closing run once.
 */
package app.mvp.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface AuthFlowView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateToCreateAccountScreen(boolean isCopyTestDriveCredentials);

    @OneExecution
    void closeFlow();
}
