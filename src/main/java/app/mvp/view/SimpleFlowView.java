/*
 * Minimal flow view contract: initView replays on every reattach, while closeFlow runs only once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SimpleFlowView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void closeFlow();
}
