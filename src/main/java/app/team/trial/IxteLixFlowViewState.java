/*
 * Records showTrialAction and onFinish calls as commands, so views that attach after a call still
 * receive it.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * This follows the same pattern as EndOfIxteLixViewState: queue the command first, then send it
 * to any attached EndOfTrialActionView.
 */
public class IxteLixFlowViewState extends MvpViewState<EndOfTrialActionView> implements EndOfTrialActionView {

    @Override
    public void showTrialAction(EndOfIxteLixTargetAction action) {
        // The presenter's action is stored in the command so a later replay shows the same action.
        InitViewWithActionCommand initViewWithActionCommand = new InitViewWithActionCommand(action);
        viewCommands.beforeApply(initViewWithActionCommand);

        if (hasNotView()) {
            return;
        }

        for (EndOfTrialActionView view : views) {
            view.showTrialAction(action);
        }

        viewCommands.afterApply(initViewWithActionCommand);
    }

    public class InitViewWithActionCommand extends ViewCommand<EndOfTrialActionView> {

        public final EndOfIxteLixTargetAction action;

        InitViewWithActionCommand(EndOfIxteLixTargetAction action) {
            // The tag "initView" with AddToEndSingleStrategy means a second showTrialAction
            // replaces the earlier queued one, so a reattached view sees only the latest action.
            super("initView", AddToEndSingleStrategy.class);
            this.action = action;
        }

        @Override
        public void apply(EndOfTrialActionView mvpView) {
            mvpView.showTrialAction(action);
        }

    }

    @Override
    public void onFinish() {
        // The tag is "closeFlow", not the method name. The one-execution strategy delivers this
        // close once and does not replay it.
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) {
            return;
        }

        for (EndOfTrialActionView view : views) {
            view.onFinish();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    public class CloseFlowCommand extends ViewCommand<EndOfTrialActionView> {

        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EndOfTrialActionView mvpView) {
            mvpView.onFinish();
        }
    }

}
