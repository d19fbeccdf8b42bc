/*
 * Moxy view-state proxy for FlowView. Each call wraps its arguments in a command and queues it
 * through viewCommands under the strategy its interface method declares. It then forwards the call
 * to every attached view. With no view attached, the command stays queued and is applied when a
 * view attaches. afterApply then lets the strategy drop one-shot commands.
 */
package app.mvp.view;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FlowViewState extends MvpViewState<app.mvp.view.FlowView>
        implements app.mvp.view.FlowView {

    @Override
    public void playConfettiAnimation() {
        PlayConfettiAnimationCommand playConfettiAnimationCommand
                = new PlayConfettiAnimationCommand();
        // The command is queued before the view check, so a call made while no view is attached is
        // not lost.
        viewCommands.beforeApply(playConfettiAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (app.mvp.view.FlowView mvpView : views) {
            mvpView.playConfettiAnimation();
        }

        // This runs only after delivery; under the one-execution strategy it removes the command
        // so a reattached view does not receive it again.
        viewCommands.afterApply(playConfettiAnimationCommand);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand
                = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) {
            return;
        }

        for (app.mvp.view.FlowView mvpView : views) {
            mvpView.closeFlow();
        }

        viewCommands.afterApply(closeFlowCommand);
    }

    @Override
    public void initView(Calendar calendar) {
        InitViewCommand initViewCommand
                = new InitViewCommand(calendar);
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (app.mvp.view.FlowView mvpView : views) {
            mvpView.initView(calendar);
        }

        viewCommands.afterApply(initViewCommand);
    }

    public class PlayConfettiAnimationCommand extends ViewCommand<FlowView> {
        PlayConfettiAnimationCommand() {
            super("playConfettiAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView mvpView) {
            mvpView.playConfettiAnimation();
        }
    }

    public class CloseFlowCommand extends ViewCommand<FlowView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView mvpView) {
            mvpView.closeFlow();
        }
    }

    public class InitViewCommand extends ViewCommand<FlowView> {
        /**
         * Holds the argument so the command can replay initView with it when a view reattaches;
         * AddToEndSingle keeps only the latest such command.
         */
        public final Calendar calendar;

        InitViewCommand(Calendar calendar) {
            super("initView", AddToEndSingleStrategy.class);
            this.calendar = calendar;
        }

        @Override
        public void apply(FlowView mvpView) {
            mvpView.initView(calendar);
        }
    }
}
