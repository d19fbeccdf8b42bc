/*
 * Moxy view state for SharingStartView: each call is queued as a command, forwarded to every
 * attached view, and settled with afterApply. startSharingProcess is one-shot and is dropped after
 * delivery, while initView stays queued so a later view is initialised too.
 */
package sharing.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SharingStartViewState extends MvpViewState<SharingStartView> implements SharingStartView {
    @Override
    public void startSharingProcess() {
        StartSharingProcessCommand command = new StartSharingProcessCommand();
        viewCommands.beforeApply(command);
        // If no view is attached, afterApply is skipped and the one-shot command waits in the
        // queue for the next view.
        if (this.hasNotView()) {
            return;
        }

        for (SharingStartView view : views) {
            view.startSharingProcess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (SharingStartView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<SharingStartView> {
        /**
         * Only the latest initView command is kept for replay.
         */
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SharingStartView mvpView) {
            mvpView.initView();
        }
    }

    public class StartSharingProcessCommand extends ViewCommand<SharingStartView> {
        StartSharingProcessCommand() {
            super("startSharingProcess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingStartView mvpView) {
            mvpView.startSharingProcess();
        }
    }
}
