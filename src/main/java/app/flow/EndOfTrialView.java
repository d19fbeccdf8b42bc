/*
 * Contract between the end-of-trial presenter and its screen, covering header, plans, prices,
 * restore, progress, errors, navigation and target actions. Methods marked AddToEndSingle describe
 * screen state: Moxy keeps the latest call of each and replays it to a re-created view. Methods
 * marked OneExecution are events such as navigation, dialogs and errors. They are delivered once
 * and then dropped, so a rotated screen does not navigate or show an error a second time.
 */
package app.flow;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;
import com.server.auditor.ssh.client.fragments.trials.EndOfTrialScreen;
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;
import com.server.auditor.ssh.client.models.SubscriptionPeriod;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface EndOfTrialView extends MvpView {

    @AddToEndSingle
    void initView();

    @AddToEndSingle
    void showTrialHeader();

    @AddToEndSingle
    void showTrialDays(int daysLeft);

    @AddToEndSingle
    void showDaysLeft(int daysLeft);

    /**
     * This is an event, so a re-created view does not show the subscription info again unless the
     * presenter calls this again.
     */
    @OneExecution
    void showSubscriptionInfo(AcknowledgeSubscriptionInfo subscriptionInfo);

    /**
     * Only the last array of plans is kept for replay, so each call must pass the full list rather
     * than additions.
     */
    @AddToEndSingle
    void showPlans(EndOfTrialScreen.PlansVariant... plans);

    @AddToEndSingle
    void setSelectedPeriod(SubscriptionPeriod subscriptionPeriod);

    @AddToEndSingle
    void showFeatureList(EndOfTrialScreen.FeatureVariant... features);

    @AddToEndSingle
    void showBenefits(EndOfTrialScreen.ScreenBenefits... benefits);

    @AddToEndSingle
    void showSelectedPeriod(SubscriptionPeriod subscriptionPeriod);

    @AddToEndSingle
    void showButtons(EndOfTrialScreen.Buttons... buttonDataList);

    /**
     * Prices arrive already formatted as strings, and the view does no number parsing. The
     * discount is a plain int.
     */
    @AddToEndSingle
    void showPriceInfo(String currencySymbol, String yearlyPrice, String monthlyPrice, int discount);

    /**
     * Delivered once, so a view re-created mid-flow does not get its progress step back from the
     * queue.
     */
    @OneExecution
    void showProgressStep(int step);

    @AddToEndSingle
    void hideContent();

    /**
     * hideProgress and showLoading are events that are not replayed, while hideContent and
     * showContent are state that is replayed. After re-creation, only the content visibility is
     * restored.
     */
    @OneExecution
    void hideProgress();

    @OneExecution
    void showLoading();

    @AddToEndSingle
    void showContent();

    @AddToEndSingle
    void showCloseButton();

    @AddToEndSingle
    void showPurchaseButton();

    @OneExecution
    void showRetry();

    @OneExecution
    void showError(String message);

    @OneExecution
    void navigateToPurchase();

    @OneExecution
    void navigateBack();

    @OneExecution
    void navigateToHome();

    @OneExecution
    void showTrialExpired();

    @OneExecution
    void showAlreadySubscribed();

    @OneExecution
    void showSubscriptionPeriod(SubscriptionPeriod subscriptionPeriod);

    @OneExecution
    void showErrorMessage(String message);

    @OneExecution
    void showCongratulations();

    @OneExecution
    void showPurchaseSuccess();

    @AddToEndSingle
    void hideRestore();

    @AddToEndSingle
    void showRestoreButton();

    /**
     * Only the latest enabled value is kept, so toggling back and forth replays just the final
     * state.
     */
    @AddToEndSingle
    void setRestoreButtonEnabled(boolean enabled);

    @OneExecution
    void showRestoreError();

    @OneExecution
    void finishFlow();

    @OneExecution
    void showEmail(String email);

    @OneExecution
    void closeFlow();

    @OneExecution
    void navigateToTeams();

    /**
     * The isError flag and the target action come from the presenter, and the dialog is shown once
     * per call.
     */
    @OneExecution
    void showTargetActionDialog(boolean isError, EndOfIxteLixTargetAction targetAction);

    @OneExecution
    void performTargetAction(EndOfIxteLixTargetAction targetAction);

    @OneExecution
    void openIxteLixAction(EndOfIxteLixTargetAction targetAction);
}
