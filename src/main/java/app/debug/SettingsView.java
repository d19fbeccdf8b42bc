/*
 * Declares the calls a settings screen accepts. Under Moxy, the three checkbox updates,
 * initAppearanceSection and initViews keep only their latest value and are reapplied when a view
 * re-attaches. The snackbar, dialog, connection-flow and both updateIs calls are delivered once.
 */
package app.debug;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SettingsView extends MvpView {
    @AddToEndSingle
    void updateWasTrialPromoShowedCheckbox(boolean trialPromoShowed);

    @AddToEndSingle
    void initAppearanceSection(int appearanceSection);

    @AddToEndSingle
    void updateWasLoggedEnterpriseSSO(boolean loggedEnterpriseSso);

    @AddToEndSingle
    void updateWasSharedFlagCheckbox(boolean wasShared);

    @AddToEndSingle
    void initViews();

    @OneExecution
    void showSuccessSnackbar();

    @OneExecution
    void showErrorSnackbar();

    @OneExecution
    void showInfoSnackbar();

    @OneExecution
    void showProgressDialog();

    @OneExecution
    void startConnectionFlowProgressPrototype();

    /**
     * Unlike the checkbox updates, this flag is one-shot, so a re-attached view does not receive
     * its last value again.
     */
    @OneExecution
    void updateIsTrialOnboardingFinished(boolean trialOnboardingFinished);

    @OneExecution
    void updateIsIntroductoryOfferFlowNeedToShow(boolean introductoryOfferNeedToShow);
}
