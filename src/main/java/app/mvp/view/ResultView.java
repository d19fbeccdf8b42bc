/*
 * Declares presenter calls for a result view: initView is kept for replay, and both navigations
 * are delivered once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ResultView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();

    @OneExecution
    void navigateToSecureSyncSetupScreen();

}
