/*
 * View contract for the desktop promotion screen: setup and animation are kept and replayed to a
 * reattached view, while both navigation commands fire once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface DesktopPromoView extends MvpView {
    @AddToEndSingle
    void initView();

    @AddToEndSingle
    void startAnimation();

    @OneExecution
    void navigateToBackUpAndSyncDesktopPromotionScreen();

    @OneExecution
    void navigateBack();
}
