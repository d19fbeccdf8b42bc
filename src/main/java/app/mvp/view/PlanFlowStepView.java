package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * initView is replayed on every reattach. The navigation calls are delivered once
 * and not repeated.
 */
public interface PlanFlowStepView extends MvpView{
    @AddToEndSingle
    void initView();
    @OneExecution
    void navigateBack();
    @OneExecution
    void navigateToRequestExtensionScreen();
    @OneExecution
    void navigateToProSuccessfullyDeactivatedScreen();
    @OneExecution
    void closeFlow();

}
