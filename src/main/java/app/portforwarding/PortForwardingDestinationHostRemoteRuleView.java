package app.portforwarding;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Wizard step where a remote rule's destination host and port are entered. Field state is
 * replayed to a re-created view; leaving the step happens once.
 */
public interface PortForwardingDestinationHostRemoteRuleView extends MvpView {

    @AddToEndSingle
    void setupView();

    @AddToEndSingle
    void setContinueButtonEnabled(boolean enabled);

    @AddToEndSingle
    void hideErrorMessage();

    @AddToEndSingle
    void showErrorMessage();

    @AddToEndSingle
    void showPortValid();

    @AddToEndSingle
    void updateButtons();

    @OneExecution
    void openNextScreen(PortForwardingWizardData wizardData);

    @OneExecution
    void closeScreen();
}
