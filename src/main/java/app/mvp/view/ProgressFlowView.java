/*
 * Progress view contract: starting the animation and initView both replay on reattach, while
 * desktop-promo navigation runs only once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProgressFlowView extends MvpView {
    @AddToEndSingle
    void startProgressAnimation();

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateToDesktopPromoScreen();
}
