package app.portforwarding;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Hand-written Moxy view state: each call is recorded as a command so a view attached later still
 * receives it. Commands are also forwarded to every view attached now.
 */
public class PortForwardingWizardViewState2 extends MvpViewState<PortForwardingWizardView2> implements PortForwardingWizardView2 {

    @Override
    public void showDestinationSelectorScreen(long hostId) {
        ShowDestinationSelectorScreenCommand command = new ShowDestinationSelectorScreenCommand(hostId);
        // Queue the command before checking for views. With no view attached it stays pending and
        // is applied on the next attach.
        viewCommands.beforeApply(command);

        // No view is attached, so skip afterApply. A one-shot command stays queued until a view
        // consumes it.
        if (hasNotView()) return;

        for (PortForwardingWizardView2 view : views) {
            view.showDestinationSelectorScreen(hostId);
        }

        // Runs only after every attached view has received the call. This lets a one-shot strategy
        // drop the command so it is not replayed.
        viewCommands.afterApply(command);
    }

    @Override
    public void showHostSelectorScreen() {
        ShowHostSelectorScreenCommand command = new ShowHostSelectorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PortForwardingWizardView2 view : views) {
            view.showHostSelectorScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PortForwardingWizardView2 view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand command = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PortForwardingWizardView2 view : views) {
            view.showPreviousScreen();
        }

        viewCommands.afterApply(command);
    }

    public class ShowDestinationSelectorScreenCommand extends ViewCommand<PortForwardingWizardView2> {

        public final long hostId;

        ShowDestinationSelectorScreenCommand(long hostId) {
            // The tag and strategy must match the @OneExecution alias on the interface. Otherwise
            // replay behaviour differs from the view contract.
            super("showDestinationSelectorScreen", OneExecutionStateStrategy.class);
            this.hostId = hostId;
        }

        @Override
        public void apply(PortForwardingWizardView2 mvpView) {
            mvpView.showDestinationSelectorScreen(this.hostId);
        }
    }

    public class InitViewCommand extends ViewCommand<PortForwardingWizardView2> {

        InitViewCommand() {
            // The add-to-end-single strategy keeps only the newest command with this tag and
            // replays it on every reattach.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingWizardView2 mvpView) {
            mvpView.initView();
        }
    }


    public class ShowPreviousScreenCommand extends ViewCommand<PortForwardingWizardView2> {

        ShowPreviousScreenCommand() {
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingWizardView2 mvpView) {
            mvpView.showPreviousScreen();
        }
    }


    public class ShowHostSelectorScreenCommand extends ViewCommand<PortForwardingWizardView2> {

        ShowHostSelectorScreenCommand() {
            super("showHostSelectorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingWizardView2 mvpView) {
            mvpView.showHostSelectorScreen();
        }
    }

}
