/*
 * Moxy view contract for leaving a screen by way of a target action. Only the shown target action
 * is kept and replayed to a view that attaches later; the navigate, open, finish-screen, close,
 * back and finish-with-action calls each run once.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface EndOfTrialNavigationView extends MvpView {

    @AddToEndSingle
    void showTargetAction(EndOfIxteLixTargetAction endOfIxteLixTargetAction);

    @OneExecution
    void navigateToTargetAction(EndOfIxteLixTargetAction endOfIxteLixTargetAction);

    @OneExecution
    void openTargetAction(EndOfIxteLixTargetAction endOfIxteLixTargetAction);

    @OneExecution
    void showFinishScreen();

    @OneExecution
    void onClose();

    @OneExecution
    void onBack();

    @OneExecution
    void finishWithTargetAction(EndOfIxteLixTargetAction trialTargetAction);

}
