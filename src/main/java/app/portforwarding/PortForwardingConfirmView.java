/*
 * Declares the port forwarding confirm screen. Moxy keeps `initView` and replays it to a view that
 * attaches later, while navigation, wizard data and the saved message run once.
 */
package app.portforwarding;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PortForwardingConfirmView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void showPreviousScreen();

    @OneExecution
    void showWizardData(PortForwardingWizardData wizardData);

    @OneExecution
    void showSavedMessage();

}
