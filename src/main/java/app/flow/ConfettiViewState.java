/*
 * Turns each ConfettiView call into a Moxy command and forwards it to every attached view. Each
 * method creates its command, hands it to the command queue's beforeApply, delivers it only if a
 * view is attached, and then calls afterApply. The queue keeps commands so that a view attaching
 * later still receives them.
 */
package app.flow;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ConfettiViewState extends MvpViewState<ConfettiView> implements ConfettiView {
    @Override
    public void playConfetti() {
        PlayConfettiCommand playConfettiCommand = new PlayConfettiCommand();
        // beforeApply comes before the attached-view check, so the command is queued even when no
        // view exists yet.
        this.viewCommands.beforeApply(playConfettiCommand);

        // With no view attached, the method stops here. The queued command waits for the next
        // attach, and afterApply is not called.
        if (hasNotView()) return;

        for (ConfettiView confettiView : this.views) {
            confettiView.playConfetti();
        }

        this.viewCommands.afterApply(playConfettiCommand);
    }

    @Override
    public void initView(int day) {
        InitViewCommand initViewCommand = new InitViewCommand(day);
        this.viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (ConfettiView confettiView : this.views) {
            confettiView.initView(day);
        }

        this.viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        this.viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) return;

        for (ConfettiView confettiView : this.views) {
            confettiView.closeFlow();
        }

        this.viewCommands.afterApply(closeFlowCommand);
    }

    public class InitViewCommand extends ViewCommand<ConfettiView> {
        /**
         * Holds the day argument of initView so that a replay passes the same value.
         */
        public final int step;

        InitViewCommand(int step) {
            // With AddToEndSingle, a newer InitViewCommand replaces any older one in the queue, so
            // only the latest day is replayed.
            super("initView", AddToEndSingleStrategy.class);
            this.step = step;
        }

        @Override
        public void apply(ConfettiView mvpView) {
            mvpView.initView(step);
        }
    }

    public class PlayConfettiCommand extends ViewCommand<ConfettiView> {
        PlayConfettiCommand() {
            super("playConfettiAnimation", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfettiView mvpView) {
            mvpView.playConfetti();
        }
    }

    public class CloseFlowCommand extends ViewCommand<ConfettiView> {
        CloseFlowCommand() {
            // With OneExecution, the queue drops this command once a view has received it, so
            // closing does not repeat on re-attach.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfettiView mvpView) {
            mvpView.closeFlow();
        }
    }
}
