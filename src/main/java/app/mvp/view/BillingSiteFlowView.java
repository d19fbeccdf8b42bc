/*
 * Billing-site view contract: initView replays whenever a view reattaches, while opening the page
 * and closing run only once.
 */
package app.mvp.view;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface BillingSiteFlowView extends MvpView {

    @OneExecution
    void openBillingSitePage(String param);

    @AddToEndSingle
    void initView();

    @OneExecution
    void closeFlow();
}
