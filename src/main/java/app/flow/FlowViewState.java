/*
 * Turns each FlowView call into a Moxy command and forwards it to every attached view. Each method
 * creates its command, passes it to the queue's beforeApply, returns early when no view is
 * attached, and otherwise calls the views and then afterApply. initView uses AddToEndSingle, so it
 * stays in the queue and is replayed on each attach. The other four commands use OneExecution, so
 * they are delivered to the next attached view and then leave the queue.
 */
package app.flow;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FlowViewState extends MvpViewState<FlowView> implements FlowView {
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // The command is queued before the view check, so a view that attaches later still
        // receives it.
        this.viewCommands.beforeApply(initViewCommand);

        // With no view attached, the method returns here and afterApply is skipped, so the command
        // stays queued until the next attach.
        if (hasNotView()) return;

        for (FlowView flowView : this.views) {
            flowView.initView();
        }

        this.viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        this.viewCommands.beforeApply(closeFlowCommand);

        if (hasNotView()) return;

        for (FlowView flowView : this.views) {
            flowView.closeFlow();
        }

        this.viewCommands.afterApply(closeFlowCommand);
    }

    @Override
    public void navigateToSuccessScreen(Calendar date) {
        // The same Calendar reference is stored in the command and passed to the current views.
        NavigateToSuccessCommand navigateToSuccessCommand = new NavigateToSuccessCommand(date);
        this.viewCommands.beforeApply(navigateToSuccessCommand);

        if (hasNotView()) return;

        for (FlowView flowView : this.views) {
            flowView.navigateToSuccessScreen(date);
        }

        this.viewCommands.afterApply(navigateToSuccessCommand);
    }

    @Override
    public void navigateToOopsScreen() {
        NavigateToOopsCommand navigateToOopsCommand = new NavigateToOopsCommand();
        this.viewCommands.beforeApply(navigateToOopsCommand);

        if (hasNotView()) return;

        for (FlowView flowView : this.views) {
            flowView.navigateToOopsScreen();
        }

        this.viewCommands.afterApply(navigateToOopsCommand);
    }

    @Override
    public void completeProgressView() {
        CompleteProgressCommand completeProgressCommand = new CompleteProgressCommand();
        this.viewCommands.beforeApply(completeProgressCommand);

        if (hasNotView()) return;

        for (FlowView flowView : this.views) {
            flowView.completeProgressView();
        }

        this.viewCommands.afterApply(completeProgressCommand);
    }

    public class InitViewCommand extends ViewCommand<FlowView> {
        InitViewCommand() {
            // With AddToEndSingle, a repeated initView replaces the queued one rather than
            // stacking up.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FlowView mvpView) {
            mvpView.initView();
        }
    }

    public class CloseFlowCommand extends ViewCommand<FlowView> {
        CloseFlowCommand() {
            // With OneExecution, closing is delivered once and is not replayed when a view
            // re-attaches.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView mvpView) {
            mvpView.closeFlow();
        }
    }

    public class NavigateToSuccessCommand extends ViewCommand<FlowView> {
        /**
         * Keeps the date so that a view attaching after the call still receives the same value.
         */
        public final Calendar date;

        NavigateToSuccessCommand(Calendar date) {
            // Navigation is one-shot: once delivered, it is removed from the queue.
            super("navigateToSuccessScreen", OneExecutionStateStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(FlowView mvpView) {
            mvpView.navigateToSuccessScreen(date);
        }
    }

    public class NavigateToOopsCommand extends ViewCommand<FlowView> {
        NavigateToOopsCommand() {
            super("navigateToOopsScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView mvpView) {
            mvpView.navigateToOopsScreen();
        }
    }

    public class CompleteProgressCommand extends ViewCommand<FlowView> {
        CompleteProgressCommand() {
            // Delivered once, so a re-created view does not receive the completion again.
            super("completeProgressView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView mvpView) {
            mvpView.completeProgressView();
        }
    }

}
