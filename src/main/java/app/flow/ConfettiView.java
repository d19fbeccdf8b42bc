/*
 * Contract for the confetti screen: Moxy replays its set-up and animation to re-attached views,
 * and delivers the close-flow call once.
 */
package app.flow;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ConfettiView extends MvpView {
    @AddToEndSingle
    void playConfetti();

    @AddToEndSingle
    void initView(int day);

    @OneExecution
    void closeFlow();
}
