package app.team.trial;

import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The strategies named here are the ones EndOfIxteLixViewState passes to each command.
 */
public interface EndOfIxteLixView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateToSuccessScreen(EndOfIxteLixTargetAction targetAction);

    @OneExecution
    void navigateToErrorScreen();

    @OneExecution
    void completeProgressView();

}
