/*
 * Forwards navigateToSuccessScreen through Moxy's queue. The team id is captured in a command,
 * delivered to every attached view or held until one attaches, and dropped after delivery.
 */
package app.team.trial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SuccessViewState extends MvpViewState<SuccessView> implements SuccessView {

    @Override
    public void navigateToSuccessScreen(long teamId) {
        NavigateToSuccessScreenCommand command = new NavigateToSuccessScreenCommand(teamId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (SuccessView view : views) {
            view.navigateToSuccessScreen(teamId);
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToSuccessScreenCommand extends ViewCommand<SuccessView> {

        /**
         * Keeps the id from the call, so a delayed delivery still navigates with the right value;
         * id 42 sent while detached arrives as 42.
         */
        public final long teamId;

        NavigateToSuccessScreenCommand(long teamId) {
            super("navigateToSuccessScreen", OneExecutionStateStrategy.class);
            this.teamId = teamId;
        }

        @Override
        public void apply(SuccessView mvpView) {
            mvpView.navigateToSuccessScreen(teamId);
        }
    }

}
