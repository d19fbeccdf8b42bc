/*
 * Records each call on the remote-rule destination step as a Moxy command and forwards it to the
 * attached views. Every method follows the same order: build the command, queue it with
 * beforeApply, stop if no view is attached, call each attached view, then call afterApply. The six
 * field and button calls use AddToEndSingleStrategy, so the queue keeps only the newest of each
 * and a re-created view gets the current field state. openNextScreen and closeScreen use
 * OneExecutionStateStrategy, so each reaches a view once and is then dropped.
 */
package app.portforwarding;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of PortForwardingDestinationHostRemoteRuleView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class PortForwardingDestinationHostRemoteRuleViewState extends MvpViewState<PortForwardingDestinationHostRemoteRuleView> implements PortForwardingDestinationHostRemoteRuleView {

    @Override
    public void setupView() {
        // The command is built before any view is touched, so the same object can be both queued
        // and replayed later.
        SetupViewCommand setupViewCommand = new SetupViewCommand();
        // The command is queued before the view check, so a call made while no view is attached
        // still reaches the next view that attaches.
        viewCommands.beforeApply(setupViewCommand);

        // With no view attached, afterApply is skipped. A kept command just waits in the queue for
        // replay, and a one-shot command stays queued until the next attach consumes it.
        if (hasNotView()) return;

        for (PortForwardingDestinationHostRemoteRuleView view : views) {
            view.setupView();
        }

        // afterApply runs only after every attached view has had the call. For the
        // add-to-end-single strategy it leaves the command queued, so it can be replayed to a
        // re-created view.
        viewCommands.afterApply(setupViewCommand);
    }

    @Override
    public void setContinueButtonEnabled(boolean enabled) {
        // The flag is stored in the command, so replay restores the last value passed. For
        // example, calls with true and then false leave one queued command that holds false.
        SetContinueButtonEnabledCommand setContinueButtonEnabledCommand = new SetContinueButtonEnabledCommand(enabled);
        viewCommands.beforeApply(setContinueButtonEnabledCommand);

        if (hasNotView()) return;

        for (PortForwardingDestinationHostRemoteRuleView view : views) {
            view.setContinueButtonEnabled(enabled);
        }

        viewCommands.afterApply(setContinueButtonEnabledCommand);
    }

    @Override
    public void hideErrorMessage() {
        HideErrorMessageCommand hideErrorMessageCommand = new HideErrorMessageCommand();
        viewCommands.beforeApply(hideErrorMessageCommand);

        if (hasNotView()) return;

        for (PortForwardingDestinationHostRemoteRuleView view : views) {
            view.hideErrorMessage();
        }

        viewCommands.afterApply(hideErrorMessageCommand);
    }

    @Override
    public void showErrorMessage() {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand();
        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView()) return;

        for (PortForwardingDestinationHostRemoteRuleView view : views) {
            view.showErrorMessage();
        }

        viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void showPortValid() {
        ShowPortValidCommand showPortValidCommand = new ShowPortValidCommand();
        viewCommands.beforeApply(showPortValidCommand);

        if (hasNotView()) return;

        for (PortForwardingDestinationHostRemoteRuleView view : views) {
            view.showPortValid();
        }

        viewCommands.afterApply(showPortValidCommand);
    }

    @Override
    public void updateButtons() {
        UpdateButtonsCommand updateButtonsCommand = new UpdateButtonsCommand();
        viewCommands.beforeApply(updateButtonsCommand);

        if (hasNotView()) return;

        for (PortForwardingDestinationHostRemoteRuleView view : views) {
            view.updateButtons();
        }

        viewCommands.afterApply(updateButtonsCommand);
    }

    @Override
    public void openNextScreen(PortForwardingWizardData wizardData) {
        // The command keeps a reference to wizardData until it is delivered. If no view is
        // attached, the next view to attach opens the next screen with that same object.
        OpenNextScreenCommand openNextScreenCommand = new OpenNextScreenCommand(wizardData);
        viewCommands.beforeApply(openNextScreenCommand);

        if (hasNotView()) return;

        for (PortForwardingDestinationHostRemoteRuleView view : views) {
            view.openNextScreen(wizardData);
        }

        // For the one-shot strategy, afterApply removes the command here, so a view re-created
        // after navigation does not open the next screen a second time.
        viewCommands.afterApply(openNextScreenCommand);
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand closeScreenCommand = new CloseScreenCommand();
        // closeScreen follows the same one-shot path: it is queued if no view is attached and
        // dropped once a view has closed.
        viewCommands.beforeApply(closeScreenCommand);

        if (hasNotView()) return;

        for (PortForwardingDestinationHostRemoteRuleView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(closeScreenCommand);
    }

    public class SetupViewCommand extends ViewCommand<PortForwardingDestinationHostRemoteRuleView> {

        SetupViewCommand() {
            // The tag is the method name. Because the strategy is add-to-end-single, a newer
            // SetupViewCommand replaces the queued one, so setupView is replayed at most once per
            // attach.
            super("setupView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingDestinationHostRemoteRuleView view) {
            view.setupView();
        }
    }

    public class SetContinueButtonEnabledCommand extends ViewCommand<PortForwardingDestinationHostRemoteRuleView> {
        public final boolean enabled;

        SetContinueButtonEnabledCommand(boolean enabled) {
            super("setContinueButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PortForwardingDestinationHostRemoteRuleView view) {
            view.setContinueButtonEnabled(enabled);
        }
    }

    public class HideErrorMessageCommand extends ViewCommand<PortForwardingDestinationHostRemoteRuleView> {

        HideErrorMessageCommand() {
            super("hideErrorMessage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingDestinationHostRemoteRuleView view) {
            view.hideErrorMessage();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<PortForwardingDestinationHostRemoteRuleView> {

        /**
         * Show and hide are separate command classes, so both can sit in the queue at once. Each
         * new call moves its command to the end of the queue, so on replay whichever of the two
         * was called last runs last and its effect wins.
         */
        ShowErrorMessageCommand() {
            super("showErrorMessage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingDestinationHostRemoteRuleView view) {
            view.showErrorMessage();
        }
    }

    public class ShowPortValidCommand extends ViewCommand<PortForwardingDestinationHostRemoteRuleView> {

        ShowPortValidCommand() {
            // showPortValid is kept beside the error commands in the same way, so its latest call
            // is replayed in queue order with them.
            super("showPortValid", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingDestinationHostRemoteRuleView view) {
            view.showPortValid();
        }
    }

    public class UpdateButtonsCommand extends ViewCommand<PortForwardingDestinationHostRemoteRuleView> {

        UpdateButtonsCommand() {
            super("updateButtons", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingDestinationHostRemoteRuleView view) {
            view.updateButtons();
        }
    }

    public class OpenNextScreenCommand extends ViewCommand<PortForwardingDestinationHostRemoteRuleView> {
        public final PortForwardingWizardData wizardData;

        OpenNextScreenCommand(PortForwardingWizardData wizardData) {
            // The tag and OneExecutionStateStrategy match the @OneExecution alias on
            // openNextScreen, so replay follows the view contract.
            super("openNextScreen", OneExecutionStateStrategy.class);
            this.wizardData = wizardData;
        }

        @Override
        public void apply(PortForwardingDestinationHostRemoteRuleView view) {
            view.openNextScreen(wizardData);
        }
    }

    public class CloseScreenCommand extends ViewCommand<PortForwardingDestinationHostRemoteRuleView> {

        CloseScreenCommand() {
            // The one-shot strategy means a closed screen is not closed again when a view
            // reattaches.
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingDestinationHostRemoteRuleView view) {
            view.closeScreen();
        }
    }
}
