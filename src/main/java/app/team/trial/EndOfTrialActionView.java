/*
 * Moxy view contract: the shown target action is kept for a view that attaches later, while the
 * finish signal is delivered once.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface EndOfTrialActionView extends MvpView {

    @AddToEndSingle
    void showTrialAction(EndOfIxteLixTargetAction endOfIxteLixTargetAction);

    @OneExecution
    void onFinish();
}
