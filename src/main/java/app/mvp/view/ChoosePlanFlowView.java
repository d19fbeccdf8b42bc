/*
 * Choose-plan view contract: initView is kept for replay on reattach, while back, close and
 * plan-screen navigation each run only once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ChoosePlanFlowView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();

    @OneExecution
    void closeFlow();

    @OneExecution
    void navigateToChoosePlanScreen();
}
