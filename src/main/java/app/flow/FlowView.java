/*
 * Contract for a flow screen: Moxy replays its set-up to re-attached views and delivers closing,
 * navigation and progress completion once each.
 */
package app.flow;

import java.util.Calendar;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface FlowView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void closeFlow();

    @OneExecution
    void navigateToSuccessScreen(Calendar date);

    @OneExecution
    void navigateToOopsScreen();

    @OneExecution
    void completeProgressView();

}
