/*
 * Commands for a summary screen: the summary, progress and navigation run once, while view setup
 * and the confirm button's enabled state keep their latest call for recreated views.
 */
package app.portforwarding;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PortForwardingSummaryView extends MvpView {
    @OneExecution
    void showSummary(PortForwardingWizardData data);

    @AddToEndSingle
    void initView();

    @OneExecution
    void showPreviousScreen();

    @OneExecution
    void finishWizard();

    @OneExecution
    void showProgress();

    @AddToEndSingle
    void setConfirmEnabled(boolean enabled);
}
