/*
 * Declares the commands a presenter sends to the subscription purchase screen: offer buttons,
 * charge info, purchase, restore and acknowledgement flows, a progress dialog, a support page and
 * navigation. Only initView is kept for replay; every other command reaches a view once.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;
import com.server.auditor.ssh.client.billing.BillingSubscriptionType;
import com.server.auditor.ssh.client.presenters.IntroductoryOfferPresenter;

import java.util.Calendar;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SubscriptionView extends MvpView {

    @OneExecution
    void navigateToCongratulationsScreen(Calendar congratulationsDate);

    @OneExecution
    void showCantRestoreSubscriptionErrorMessage();

    @OneExecution
    void showBillingServicesUnavailableMessage();

    /**
     * One-shot: a purchase requested while no view is attached starts on the next attach and is
     * not repeated on later ones.
     */
    @OneExecution
    void buySubscription(BillingSubscriptionType.Pro subscriptionType);

    /**
     * The monthly button takes an id and a single text; the annual one below takes an id, a title
     * and a subtitle.
     */
    @OneExecution
    void updateMonthlyIntroductoryOfferButton(int buttonId, String buttonText);

    @OneExecution
    void updatePaymentChargeInfo(Calendar chargeDate);

    /**
     * Hide and show are separate commands, so a hide does not remove a show that is still queued;
     * both run in call order.
     */
    @OneExecution
    void hideProcessingPurchaseDialog();

    @OneExecution
    void restoreSubscription();

    @OneExecution
    void acknowledgePurchasedSubscription(AcknowledgeSubscriptionInfo acknowledgeInfo);

    @AddToEndSingle
    void initView();

    @OneExecution
    void selectIntroductoryOffer(IntroductoryOfferPresenter.TrialPeriod introductoryOffer);

    @OneExecution
    void openSupportSitePage();

    @OneExecution
    void updateAnnualIntroductoryOfferButton(int offerId, String title, String subtitle);

    @OneExecution
    void showProcessingPurchaseDialog();

    @OneExecution
    void navigateToBeforeSurveyScreen(boolean showSurvey);
}
