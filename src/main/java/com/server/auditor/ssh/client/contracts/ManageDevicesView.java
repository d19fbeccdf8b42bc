/*
 * Declares the commands a presenter sends to the managed-devices survey step, covering navigation,
 * the continue button, six category buttons and the checked result.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ManageDevicesView extends MvpView {
    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();

    @OneExecution
    void navigateToNextSurveyStage();

    @AddToEndSingle
    void updateContinueButtonState(boolean enabled);

    @OneExecution
    void updateHardwareButtonState(boolean enabled);

    @OneExecution
    void updateCloudInfrastructureButtonState(boolean enabled);
    @OneExecution
    void updateIoTDevicesButtonState(boolean enabled);
    @OneExecution
    void updateNetworkDevicesButtonState(boolean enabled);
    @OneExecution
    void updateOnPremiseServersButtonState(boolean enabled);
    @OneExecution
    void updateOtherButtonState(boolean enabled);

    @OneExecution
    void sendCheckedManageDevicesInfo(IntroductoryOfferSurvey.ManageDevices manageDevices);
}
