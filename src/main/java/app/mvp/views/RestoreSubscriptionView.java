/*
 * Declares the calls a presenter makes on the restore subscription screen; only initView is
 * replayed to later views, every other call runs once.
 */
package app.mvp.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface RestoreSubscriptionView extends MvpView {

    @OneExecution
    void navigateToThanksForPurchaseScreen();

    @OneExecution
    void restoreSubscription();

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateToErrorScreen();

    @OneExecution
    void completeProgressView();
}
