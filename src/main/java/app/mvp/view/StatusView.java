/*
 * Declares view commands: a retry and closing the flow each run once, while initView is replayed
 * on reattach.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface StatusView extends MvpView {
    @OneExecution
    void retryLastRequest();

    @OneExecution
    void closeFlow();

    @AddToEndSingle
    void initView();
}
