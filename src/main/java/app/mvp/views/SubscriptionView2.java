/*
 * Declares the calls a presenter makes on a subscription purchase screen; acknowledgeSubscription
 * hands the view an AcknowledgeSubscriptionInfo, initView is replayed to later views, and the rest
 * run once.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SubscriptionView2 extends MvpView {

    @OneExecution
    void navigateToThanksForPurchaseScreen();

    @AddToEndSingle
    void initView();

    @OneExecution
    void acknowledgeSubscription(AcknowledgeSubscriptionInfo info);

    @OneExecution
    void navigateToErrorScreen();

    @OneExecution
    void completeProgressView();
}
