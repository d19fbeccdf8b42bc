/*
 * Declares five view commands, each taking an action or a message. showTargetAction is
 * AddToEndSingle, so its latest call is kept and replayed to a view that attaches later; the other
 * four are OneExecution and run once.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface EndOfTrialFlowView extends MvpView {
    @OneExecution
    void handleTargetAction(EndOfIxteLixTargetAction action);

    @OneExecution
    void runTargetAction(EndOfIxteLixTargetAction action);

    @AddToEndSingle
    void showTargetAction(EndOfIxteLixTargetAction action);

    @OneExecution
    void showMessage(String message);


    @OneExecution
    void hideOverlay();
}
