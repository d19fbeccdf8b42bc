/*
 * Queues each PortForwardingWizardView call as a command so presenters can call it whether or not
 * a view is attached. Each method builds its command, applies its strategy through
 * viewCommands.beforeApply, and returns early if no view is attached, leaving the command for the
 * next attach; otherwise it calls every attached view and runs afterApply. The three one-execution
 * commands are removed after running, so navigation is not repeated on re-attach, while
 * InitViewCommand stays queued as a single copy.
 */
package app.portforwarding;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PortForwardingWizardViewState extends MvpViewState<PortForwardingWizardView>
        implements PortForwardingWizardView {

    @Override
    public void showLabelScreen(PortForwardingWizardData data) {
        ShowLabelScreenCommand showLabelScreenCommand = new ShowLabelScreenCommand(data);
        // Queued before the view check, so a label-screen request made while detached still opens
        // the screen once a view attaches.
        viewCommands.beforeApply(showLabelScreenCommand);
        if (hasNotView())
            return;
        for (PortForwardingWizardView view : views) {
            view.showLabelScreen(data);
        }
        // afterApply drops this one-execution command, so a later re-attach does not open the
        // label screen again.
        viewCommands.afterApply(showLabelScreenCommand);
    }

    @Override
    public void showHostSelectorScreen() {
        ShowHostSelectorScreenCommand showHostSelectorScreenCommand = new ShowHostSelectorScreenCommand();
        viewCommands.beforeApply(showHostSelectorScreenCommand);
        if (hasNotView())
            return;
        for (PortForwardingWizardView view : views) {
            view.showHostSelectorScreen();
        }
        viewCommands.afterApply(showHostSelectorScreenCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // AddToEndSingleStrategy removes any earlier initView command before adding this one, so
        // repeated calls leave a single entry to replay.
        viewCommands.beforeApply(initViewCommand);
        if (hasNotView())
            return;
        for (PortForwardingWizardView view : views) {
            view.initView();
        }
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand showPreviousScreenCommand = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(showPreviousScreenCommand);
        if (hasNotView())
            return;
        for (PortForwardingWizardView view : views) {
            view.showPreviousScreen();
        }
        viewCommands.afterApply(showPreviousScreenCommand);
    }

    public class ShowLabelScreenCommand extends ViewCommand<PortForwardingWizardView> {

        /**
         * The same data object the presenter passed, not a copy; it is handed to the view
         * unchanged when the command runs.
         */
        public final PortForwardingWizardData data;

        ShowLabelScreenCommand(final PortForwardingWizardData data) {
            super("showLabelScreen", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(PortForwardingWizardView mvpView) {
            mvpView.showLabelScreen(data);
        }
    }

    public class ShowHostSelectorScreenCommand extends ViewCommand<PortForwardingWizardView> {

        ShowHostSelectorScreenCommand() {
            super("showHostSelectorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingWizardView mvpView) {
            mvpView.showHostSelectorScreen();
        }
    }

    public class InitViewCommand extends ViewCommand<PortForwardingWizardView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingWizardView mvpView) {
            mvpView.initView();
        }
    }

    public class ShowPreviousScreenCommand extends ViewCommand<PortForwardingWizardView> {

        ShowPreviousScreenCommand() {
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingWizardView mvpView) {
            mvpView.showPreviousScreen();
        }
    }
}
