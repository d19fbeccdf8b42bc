/*
 * Contract for a retry screen: Moxy replays its set-up, while back navigation and retry are
 * delivered once.
 */
package app.flow;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface RetryFlowView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();

    @OneExecution
    void retryLastRequest();

}
