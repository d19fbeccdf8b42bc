/*
 * Declares the confetti screen's calls. initView, with its Calendar and index, is replayed to
 * views attaching later, while navigation and the animation fire once.
 */
package app.team.trial;

import java.util.Calendar;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ConfettiView extends MvpView {

    @AddToEndSingle
    void initView(Calendar date, int index);

    @OneExecution
    void navigateToInviteColleaguesScreen();

    @OneExecution
    void playConfettiAnimation();
}
