/*
 * Declares one call that navigates to the success screen for a team id, delivered once.
 */
package app.team.trial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SuccessView extends MvpView {

    @OneExecution
    void navigateToSuccessScreen(long teamId);
}
