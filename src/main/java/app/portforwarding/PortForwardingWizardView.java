/*
 * Wizard container commands: opening the label or host-selector screen and going back run once;
 * only initView keeps its latest call for replay to recreated views.
 */
package app.portforwarding;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PortForwardingWizardView extends MvpView {
    @OneExecution
    void showLabelScreen(PortForwardingWizardData wizardData);

    @OneExecution
    void showHostSelectorScreen();

    @AddToEndSingle
    void initView();

    @OneExecution
    void showPreviousScreen();
}
