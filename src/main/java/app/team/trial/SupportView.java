/*
 * Screen calls a support presenter can make: one kept setup call and two one-time navigation
 * actions.
 */
package app.team.trial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SupportView extends MvpView {
    @AddToEndSingle
    void initView();
    @OneExecution
    void openSupportSitePage();
    @OneExecution
    void navigateToChoosePlanScreen();
}
