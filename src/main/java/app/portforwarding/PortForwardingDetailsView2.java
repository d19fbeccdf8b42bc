/*
 * Declares the details step of the port forwarding wizard. Moxy replays only `initView` and the
 * latest progress flag to a newly attached view; errors, data, dialogs and navigation are
 * delivered once.
 */
package app.portforwarding;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PortForwardingDetailsView2 extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void showPreviousScreen();

    /**
     * OneExecution keeps the port error from showing again when the view is recreated.
     */
    @OneExecution
    void showPortError();

    @OneExecution
    void showPortForwardingData(PortForwardingWizardData portForwardingData);

    @OneExecution
    void showLoading();

    @OneExecution
    void hideLoading();

    @AddToEndSingle
    void setProgressVisible(boolean visible);

    @OneExecution
    void showExitDialog();
}
