/*
 * Pro status screen commands: initView is kept and replayed to reattached views; navigation and
 * finishFlow are delivered once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProStatusView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateToSecureSyncSetupScreen();

    @OneExecution
    void navigateToSecureVaultScreen();

    @OneExecution
    void finishFlow();
}
