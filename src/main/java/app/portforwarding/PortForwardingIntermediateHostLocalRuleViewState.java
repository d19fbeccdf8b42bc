/*
 * Records the presenter's calls on the intermediate-host screen and forwards them to each attached
 * view. Each method wraps its arguments in a command and passes it to `viewCommands` before and
 * after applying. Its strategy class decides what stays queued: one latest `initView`, no
 * navigation command once applied.
 */
package app.portforwarding;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PortForwardingIntermediateHostLocalRuleViewState extends MvpViewState<PortForwardingIntermediateHostLocalRuleView> implements PortForwardingIntermediateHostLocalRuleView {

    @Override
    public void showDestinationSelectorScreen(long hostId) {
        ShowDestinationSelectorScreenCommand command = new ShowDestinationSelectorScreenCommand(hostId);
        // Queued first, so a view that attaches later still gets the command through `apply`.
        viewCommands.beforeApply(command);

        // With no view attached, the command stays in the queue and runs when a view attaches.
        if (hasNotView()) return;

        for (PortForwardingIntermediateHostLocalRuleView view : views) {
            view.showDestinationSelectorScreen(hostId);
        }

        // Lets the one-shot strategy drop the command now that every view has run it, so
        // reattaching does not navigate again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showHostSelectorScreen() {
        ShowHostSelectorScreenCommand command = new ShowHostSelectorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PortForwardingIntermediateHostLocalRuleView view : views) {
            view.showHostSelectorScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PortForwardingIntermediateHostLocalRuleView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand command = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PortForwardingIntermediateHostLocalRuleView view : views) {
            view.showPreviousScreen();
        }

        viewCommands.afterApply(command);
    }

    public class ShowDestinationSelectorScreenCommand extends ViewCommand<PortForwardingIntermediateHostLocalRuleView> {

        /**
         * Kept so a deferred `apply` passes the presenter's host id; for example, 42 still reaches
         * `showDestinationSelectorScreen(42)` on a view attached afterwards.
         */
        public final long hostId;

        ShowDestinationSelectorScreenCommand(long hostId) {
            // OneExecutionStateStrategy removes this command from the queue once it has been
            // applied.
            super("showDestinationSelectorScreen", OneExecutionStateStrategy.class);
            this.hostId = hostId;
        }

        @Override
        public void apply(PortForwardingIntermediateHostLocalRuleView mvpView) {
            mvpView.showDestinationSelectorScreen(this.hostId);
        }
    }

    public class InitViewCommand extends ViewCommand<PortForwardingIntermediateHostLocalRuleView> {

        InitViewCommand() {
            // AddToEndSingleStrategy removes any earlier command with the same tag before queuing,
            // so at most one `initView` is replayed.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingIntermediateHostLocalRuleView mvpView) {
            mvpView.initView();
        }
    }


    public class ShowPreviousScreenCommand extends ViewCommand<PortForwardingIntermediateHostLocalRuleView> {

        ShowPreviousScreenCommand() {
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingIntermediateHostLocalRuleView mvpView) {
            mvpView.showPreviousScreen();
        }
    }


    public class ShowHostSelectorScreenCommand extends ViewCommand<PortForwardingIntermediateHostLocalRuleView> {

        ShowHostSelectorScreenCommand() {
            super("showHostSelectorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingIntermediateHostLocalRuleView mvpView) {
            mvpView.showHostSelectorScreen();
        }
    }

}
