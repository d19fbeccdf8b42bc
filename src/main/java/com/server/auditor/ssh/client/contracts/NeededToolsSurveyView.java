package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Survey step for the tools a user needs. As in ManageDevicesView, initView is replayed on
 * reattach; the button states and the result hand-over run once.
 */
public interface NeededToolsSurveyView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();

    @OneExecution
    void updateJumpHostsButtonState(boolean checked);

    @OneExecution
    void updateAgentForwardingButtonState(boolean checked);

    @OneExecution
    void updateHttpSocksButtonState(boolean checked);

    @OneExecution
    void updateSerialCableButtonState(boolean checked);

    @OneExecution
    void updateSshCertificatesButtonState(boolean checked);

    @OneExecution
    void updateFIDO2KeysButtonState(boolean checked);

    @OneExecution
    void sendCheckedNeededToolsInfo(IntroductoryOfferSurvey.NeededTools checkedItems);
}
