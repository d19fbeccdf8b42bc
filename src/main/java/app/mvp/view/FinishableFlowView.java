/*
 * Finishable flow view contract: initView replays when a view reattaches, while closing and both
 * action callbacks are delivered only once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface FinishableFlowView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void closeFlow();

    @OneExecution
    void onPrimaryAction();

    @OneExecution
    void onSecondaryAction();
}
