/*
 * Forwards each FinishableFlowView call to every attached view, after letting the call's command
 * update the shared viewCommands queue through its strategy. Each method follows the same order:
 * build the command, call beforeApply, return early if no view is attached, deliver, call
 * afterApply. initView uses AddToEndSingleStrategy and is replayed on every attach. closeFlow,
 * onPrimaryAction and onSecondaryAction use OneExecutionStateStrategy and reach a view once.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of FinishableFlowView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class FinishableFlowViewState extends MvpViewState<FinishableFlowView> implements FinishableFlowView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // beforeApply runs before the view check, so the call is recorded even when nothing is
        // attached. Under AddToEndSingleStrategy it also drops any earlier InitViewCommand, so the
        // queue keeps at most one.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (FinishableFlowView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        viewCommands.beforeApply(closeFlowCommand);

        // Returning here skips afterApply. That is what keeps a one-execution closeFlow queued
        // until a view attaches and receives it.
        if (hasNotView()) return;

        for (FinishableFlowView view : views) {
            view.closeFlow();
        }

        // afterApply runs only after every attached view has been called, so the one-execution
        // command is dropped only once it has been delivered.
        viewCommands.afterApply(closeFlowCommand);
    }

    @Override
    public void onPrimaryAction() {
        OnPrimaryActionCommand onPrimaryActionCommand = new OnPrimaryActionCommand();
        viewCommands.beforeApply(onPrimaryActionCommand);

        if (hasNotView()) return;

        for (FinishableFlowView view : views) {
            view.onPrimaryAction();
        }

        viewCommands.afterApply(onPrimaryActionCommand);
    }

    @Override
    public void onSecondaryAction() {
        OnSecondaryActionCommand onSecondaryActionCommand = new OnSecondaryActionCommand();
        viewCommands.beforeApply(onSecondaryActionCommand);

        if (hasNotView()) return;

        for (FinishableFlowView view : views) {
            view.onSecondaryAction();
        }

        viewCommands.afterApply(onSecondaryActionCommand);
    }

    public class InitViewCommand extends ViewCommand<FinishableFlowView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FinishableFlowView view) {
            view.initView();
        }
    }

    public class CloseFlowCommand extends ViewCommand<FinishableFlowView> {

        CloseFlowCommand() {
            // After delivery this command leaves the queue, so a view that attaches after the flow
            // was closed is not given closeFlow again.
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinishableFlowView view) {
            view.closeFlow();
        }
    }

    public class OnPrimaryActionCommand extends ViewCommand<FinishableFlowView> {

        OnPrimaryActionCommand() {
            super("onPrimaryAction", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinishableFlowView view) {
            view.onPrimaryAction();
        }
    }

    public class OnSecondaryActionCommand extends ViewCommand<FinishableFlowView> {

        OnSecondaryActionCommand() {
            super("onSecondaryAction", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinishableFlowView view) {
            view.onSecondaryAction();
        }
    }
}
