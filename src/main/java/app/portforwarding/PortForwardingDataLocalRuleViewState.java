/*
 * Sits between the presenter and every attached PortForwardingDataLocalRuleView. Each method wraps
 * its arguments in a command, hands it to the queue with beforeApply, calls the same method on
 * each attached view, and then reports it applied with afterApply. Commands built with
 * AddToEndSingleStrategy (initView, setProgressVisible) stay queued, replacing an earlier command
 * of the same kind, so a view that attaches later receives the latest one; those with
 * OneExecutionStateStrategy leave the queue once applied. With no view attached a method returns
 * right after queuing, so the command waits for the next view.
 */
package app.portforwarding;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of PortForwardingDataLocalRuleView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class PortForwardingDataLocalRuleViewState extends MvpViewState<PortForwardingDataLocalRuleView> implements PortForwardingDataLocalRuleView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // Queued before any view is called, so the call is kept even when no view is attached.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (PortForwardingDataLocalRuleView view : views) {
            view.initView();
        }

        // afterApply leaves an AddToEndSingle command queued, so a view recreated later runs
        // initView again.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand showPreviousScreenCommand = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(showPreviousScreenCommand);

        // Returning here skips afterApply, so this one-time command stays queued, reaches the next
        // view to attach, and only then leaves the queue.
        if (hasNotView()) return;

        for (PortForwardingDataLocalRuleView view : views) {
            view.showPreviousScreen();
        }

        viewCommands.afterApply(showPreviousScreenCommand);
    }

    @Override
    public void showHostPort(int localPort, String host) {
        // Port and host are stored in the command so a view attaching later gets this call's
        // values.
        ShowHostPortCommand showHostPortCommand = new ShowHostPortCommand(localPort, host);
        viewCommands.beforeApply(showHostPortCommand);

        if (hasNotView()) return;

        for (PortForwardingDataLocalRuleView view : views) {
            view.showHostPort(localPort, host);
        }

        viewCommands.afterApply(showHostPortCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        // showLoading and hideLoading are one-time: once applied they are gone, so a reattached
        // view learns the progress state from setProgressVisible instead.
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) return;

        for (PortForwardingDataLocalRuleView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        viewCommands.beforeApply(hideLoadingCommand);

        if (hasNotView()) return;

        for (PortForwardingDataLocalRuleView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Only the latest value survives: calling with true and then false leaves one queued
        // command holding false.
        SetProgressVisibleCommand setProgressVisibleCommand = new SetProgressVisibleCommand(visible);
        viewCommands.beforeApply(setProgressVisibleCommand);

        if (hasNotView()) return;

        for (PortForwardingDataLocalRuleView view : views) {
            view.setProgressVisible(visible);
        }

        viewCommands.afterApply(setProgressVisibleCommand);
    }

    @Override
    public void showSuccess() {
        // Applied once; if no view is attached it waits, so success is shown to the next view
        // rather than lost.
        ShowSuccessCommand showSuccessCommand = new ShowSuccessCommand();
        viewCommands.beforeApply(showSuccessCommand);

        if (hasNotView()) return;

        for (PortForwardingDataLocalRuleView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(showSuccessCommand);
    }

    public class InitViewCommand extends ViewCommand<PortForwardingDataLocalRuleView> {

        InitViewCommand() {
            // The tag and strategy class decide how the queue treats the command; the tag is the
            // method name.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingDataLocalRuleView view) {
            view.initView();
        }
    }

    public class ShowPreviousScreenCommand extends ViewCommand<PortForwardingDataLocalRuleView> {

        ShowPreviousScreenCommand() {
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingDataLocalRuleView view) {
            view.showPreviousScreen();
        }
    }

    public class ShowHostPortCommand extends ViewCommand<PortForwardingDataLocalRuleView> {
        /**
         * Arguments kept for apply, which may run long after the call when a view attaches late.
         */
        public final int localPort;
        public final String host;

        ShowHostPortCommand(int localPort, String host) {
            super("showHostPort", OneExecutionStateStrategy.class);
            this.localPort = localPort;
            this.host = host;
        }

        @Override
        public void apply(PortForwardingDataLocalRuleView view) {
            view.showHostPort(localPort, host);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PortForwardingDataLocalRuleView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingDataLocalRuleView view) {
            view.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<PortForwardingDataLocalRuleView> {

        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingDataLocalRuleView view) {
            view.hideLoading();
        }
    }

    public class SetProgressVisibleCommand extends ViewCommand<PortForwardingDataLocalRuleView> {
        public final boolean visible;

        SetProgressVisibleCommand(boolean visible) {
            // AddToEndSingleStrategy here is what lets the latest visibility be replayed.
            super("setProgressVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PortForwardingDataLocalRuleView view) {
            view.setProgressVisible(visible);
        }
    }

    public class ShowSuccessCommand extends ViewCommand<PortForwardingDataLocalRuleView> {

        ShowSuccessCommand() {
            super("showSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingDataLocalRuleView view) {
            view.showSuccess();
        }
    }
}
