/*
 * View contract for a flow screen; the calendar setup replays when a view reattaches, while the
 * confetti and closing run only once.
 */
package app.mvp.view;

import java.util.Calendar;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface FlowView extends MvpView {

    @AddToEndSingle
    void initView(Calendar calendar);

    @OneExecution
    void playConfettiAnimation();

    @OneExecution
    void closeFlow();

}
