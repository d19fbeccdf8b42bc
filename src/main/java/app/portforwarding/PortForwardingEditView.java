/*
 * Declares the screen for editing a saved port forwarding rule. `initView` and the latest progress
 * visibility are replayed to a view that attaches later, while navigation, edit data and loading
 * calls run once.
 */
package app.portforwarding;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PortForwardingEditView extends MvpView{

    @AddToEndSingle
    void initView();

    @OneExecution
    void showPreviousScreen();

    @OneExecution
    void showEditData(PortForwardingWizardData wizardData);

    @OneExecution
    void showLoading();

    @OneExecution
    void hideLoading();

    @AddToEndSingle
    void setProgressVisible(boolean visible);

}
