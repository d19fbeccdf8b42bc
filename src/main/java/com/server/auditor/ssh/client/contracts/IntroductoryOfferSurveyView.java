/*
 * Declares the commands a presenter sends to the app-usage survey screen; @OneExecution commands
 * run once, while @AddToEndSingle ones keep only their latest call for a view that attaches later.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface IntroductoryOfferSurveyView extends MvpView {
    @OneExecution
    void navigateToNextSurveyStage();

    @OneExecution
    void selectAppUsageType(IntroductoryOfferSurvey.AppUsageType appUsageType);

    @OneExecution
    void sendSelectedAppUsageTypeInfo(IntroductoryOfferSurvey.AppUsageType appUsageType);

    @AddToEndSingle
    void updateContinueButtonState(boolean enabled);

    @AddToEndSingle
    void initView();
}
