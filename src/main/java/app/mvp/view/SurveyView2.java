/*
 * Declares the screen callbacks of a survey flow. These cover three progress bars, each with one
 * method for its maximum and one for its current value, a progress dialog, and navigation back,
 * closing the flow, and moving to error, network error, free-for-students and congratulations
 * screens. Only initView is @AddToEndSingle and is reapplied whenever a view attaches; every other
 * call is @OneExecution and reaches the screen once.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SurveyView2 extends MvpView {

    @OneExecution
    void updateManageDevicesProgress(int progress);

    @OneExecution
    void setAppUsageProgressMaxValue(int maxValue);

    @OneExecution
    void updateAppUsageProgress(int progress);

    @OneExecution
    void showNetworkErrorScreen();

    @OneExecution
    void navigateToFreeForStudentsScreen();

    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateBack();

    @OneExecution
    void closeFlow();

    @OneExecution
    void showProgressDialog();

    @OneExecution
    void hideProgressDialog();

    @OneExecution
    void setManageDevicesProgressMaxValue(int maxValue);

    @OneExecution
    void setNeededToolsProgressMaxValue(int maxValue);

    @OneExecution
    void navigateToErrorScreen();

    @OneExecution
    void navigateToCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted);

    @OneExecution
    void updateNeededToolsProgress(int progress);
}
