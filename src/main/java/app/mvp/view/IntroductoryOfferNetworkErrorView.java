/*
 * Only initView is replayed on reattach; closeFlow and retryLastRequest each run once, then leave
 * the queue.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface IntroductoryOfferNetworkErrorView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void closeFlow();

    @OneExecution
    void retryLastRequest();

}
