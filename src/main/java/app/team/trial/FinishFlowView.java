/*
 * Declares one call, finishFlow, which Moxy delivers once and does not replay.
 */
package app.team.trial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface FinishFlowView extends MvpView {

    @OneExecution
    void finishFlow();
}
