/*
 * Moxy view state for LearnMoreView: each call is queued as a command, forwarded to every attached
 * view, then settled with afterApply. showLearnMoreScreen is delivered once and then dropped.
 * initView stays queued and is replayed to each view that attaches later.
 */
package sharing.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LearnMoreViewState extends MvpViewState<LearnMoreView> implements LearnMoreView {

    @Override
    public void showLearnMoreScreen() {
        LearnMoreViewState.ShowLearnMoreCommand command = new LearnMoreViewState.ShowLearnMoreCommand();
        viewCommands.beforeApply(command);
        // With no view attached, the method stops before afterApply, so the one-shot command waits
        // in the queue for the next view.
        if (this.hasNotView()) {
            return;
        }

        for (LearnMoreView view : views) {
            view.showLearnMoreScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        LearnMoreViewState.InitViewCommand command = new LearnMoreViewState.InitViewCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (LearnMoreView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<LearnMoreView> {
        /**
         * Only the newest initView command stays queued, so a reattaching view is initialised
         * once.
         */
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LearnMoreView mvpView) {
            mvpView.initView();
        }
    }

    public class ShowLearnMoreCommand extends ViewCommand<LearnMoreView> {
        ShowLearnMoreCommand() {
            super("showLearnMoreScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LearnMoreView mvpView) {
            mvpView.showLearnMoreScreen();
        }
    }
}
