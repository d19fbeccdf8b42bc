/*
 * Stands between the subscription presenter and its views, turning each SubscriptionView call into
 * a ViewCommand that records the arguments. Every method queues its command in viewCommands first
 * and returns at once if no view is attached. Otherwise it calls the same method on each attached
 * view, then lets the strategy prune the queue. Queued commands reach a view attached later
 * through their apply methods. All commands use the one-execution strategy except initView, whose
 * newest instance is kept for each later attach.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;
import com.server.auditor.ssh.client.billing.BillingSubscriptionType;
import com.server.auditor.ssh.client.presenters.IntroductoryOfferPresenter;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SubscriptionViewState extends MvpViewState<SubscriptionView> implements SubscriptionView{

    public class NavigateToCongratulationsScreenCommand extends ViewCommand<SubscriptionView> {
        /**
         * Keeps the caller's Calendar object rather than a copy of its fields; a change to that
         * Calendar before a delayed apply is what the view will see.
         */
        public final Calendar congratulationsDate;

        NavigateToCongratulationsScreenCommand(Calendar congratulationsDate) {
            // One-shot: after delivery the command leaves the queue, so navigation to the
            // congratulations screen happens once even if the view attaches again.
            super("navigateToCongratulationsScreen", OneExecutionStateStrategy.class);
            this.congratulationsDate = congratulationsDate;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.navigateToCongratulationsScreen(congratulationsDate);
        }
    }

    @Override
    public void navigateToCongratulationsScreen(Calendar congratulationsDate) {
        NavigateToCongratulationsScreenCommand command = new NavigateToCongratulationsScreenCommand(congratulationsDate);
        // Queued before the view check so navigation requested while detached is delivered on the
        // next attach.
        viewCommands.beforeApply(command);

        // No view: return without afterApply, so the command stays queued.
        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.navigateToCongratulationsScreen(congratulationsDate);
        }

        // Under the one-execution strategy this removes the delivered command from the queue.
        viewCommands.afterApply(command);
    }

    /**
     * Carries no data; each call still queues its own instance, so two restore failures while
     * detached show the message twice on attach.
     */
    public class ShowCantRestoreSubscriptionErrorMessageCommand extends ViewCommand<SubscriptionView> {
        ShowCantRestoreSubscriptionErrorMessageCommand() {
            super("showCantRestoreSubscriptionErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.showCantRestoreSubscriptionErrorMessage();
        }
    }

    @Override
    public void showCantRestoreSubscriptionErrorMessage() {
        ShowCantRestoreSubscriptionErrorMessageCommand command = new ShowCantRestoreSubscriptionErrorMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.showCantRestoreSubscriptionErrorMessage();
        }

        viewCommands.afterApply(command);
    }

    public class ShowBillingServicesUnavailableMessageCommand extends ViewCommand<SubscriptionView> {
        ShowBillingServicesUnavailableMessageCommand() {
            super("showBillingServicesUnavailableMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.showBillingServicesUnavailableMessage();
        }
    }

    @Override
    public void showBillingServicesUnavailableMessage() {
        ShowBillingServicesUnavailableMessageCommand command = new ShowBillingServicesUnavailableMessageCommand();
        viewCommands.beforeApply(command);

        // Detached: the message waits for the next attach and is then shown once.
        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.showBillingServicesUnavailableMessage();
        }

        viewCommands.afterApply(command);
    }

    public class BuySubscriptionCommand extends ViewCommand<SubscriptionView> {
        /**
         * The Pro plan to buy, forwarded unchanged by apply on a delayed delivery.
         */
        public final BillingSubscriptionType.Pro subscriptionType;

        BuySubscriptionCommand(BillingSubscriptionType.Pro subscriptionType) {
            super("buySubscription", OneExecutionStateStrategy.class);
            this.subscriptionType = subscriptionType;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.buySubscription(subscriptionType);
        }
    }

    @Override
    public void buySubscription(BillingSubscriptionType.Pro subscriptionType) {
        BuySubscriptionCommand command = new BuySubscriptionCommand(subscriptionType);
        viewCommands.beforeApply(command);

        // A purchase requested with no view attached starts when one attaches and is then dropped,
        // so a single queued request starts only once.
        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.buySubscription(subscriptionType);
        }

        viewCommands.afterApply(command);
    }

    public class UpdateMonthlyIntroductoryOfferButtonCommand extends ViewCommand<SubscriptionView> {
        /**
         * Id and text are stored together so a delayed apply updates the same button with the text
         * the presenter computed.
         */
        public final int buttonId;
        public final String buttonText;

        UpdateMonthlyIntroductoryOfferButtonCommand(int buttonId, String buttonText) {
            super("updateMonthlyIntroductoryOfferButton", OneExecutionStateStrategy.class);
            this.buttonId = buttonId;
            this.buttonText = buttonText;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateMonthlyIntroductoryOfferButton(buttonId, buttonText);
        }
    }

    @Override
    public void updateMonthlyIntroductoryOfferButton(int buttonId, String buttonText) {
        UpdateMonthlyIntroductoryOfferButtonCommand command = new UpdateMonthlyIntroductoryOfferButtonCommand(buttonId, buttonText);
        // Two updates for the same button while detached are both queued and applied in order, the
        // later one last.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.updateMonthlyIntroductoryOfferButton(buttonId, buttonText);
        }

        viewCommands.afterApply(command);
    }

    public class UpdatePaymentChargeInfoCommand extends ViewCommand<SubscriptionView> {
        /**
         * Held by reference like the congratulations date, so later changes to this Calendar show
         * up in a delayed apply.
         */
        public final Calendar chargeDate;

        UpdatePaymentChargeInfoCommand(Calendar chargeDate) {
            super("updatePaymentChargeInfo", OneExecutionStateStrategy.class);
            this.chargeDate = chargeDate;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updatePaymentChargeInfo(chargeDate);
        }
    }

    @Override
    public void updatePaymentChargeInfo(Calendar chargeDate) {
        UpdatePaymentChargeInfoCommand command = new UpdatePaymentChargeInfoCommand(chargeDate);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.updatePaymentChargeInfo(chargeDate);
        }

        viewCommands.afterApply(command);
    }

    public class HideProcessingPurchaseDialogCommand extends ViewCommand<SubscriptionView> {
        HideProcessingPurchaseDialogCommand() {
            super("hideProcessingPurchaseDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.hideProcessingPurchaseDialog();
        }
    }

    @Override
    public void hideProcessingPurchaseDialog() {
        HideProcessingPurchaseDialogCommand command = new HideProcessingPurchaseDialogCommand();
        // Hide does not cancel a queued show: if showProcessingPurchaseDialog and then this were
        // called while detached, both reach the next view, show first.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.hideProcessingPurchaseDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Restoring is a one-shot action; once a view has run it, a later attach does not start
     * another restore.
     */
    public class RestoreSubscriptionCommand extends ViewCommand<SubscriptionView> {
        RestoreSubscriptionCommand() {
            super("restoreSubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.restoreSubscription();
        }
    }

    @Override
    public void restoreSubscription() {
        RestoreSubscriptionCommand command = new RestoreSubscriptionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.restoreSubscription();
        }

        viewCommands.afterApply(command);
    }

    public class AcknowledgePurchasedSubscriptionCommand extends ViewCommand<SubscriptionView> {
        /**
         * The purchase data to acknowledge, held until a view applies the command.
         */
        public final AcknowledgeSubscriptionInfo acknowledgeInfo;
        AcknowledgePurchasedSubscriptionCommand(AcknowledgeSubscriptionInfo acknowledgeInfo) {
            super("acknowledgePurchasedSubscription", OneExecutionStateStrategy.class);
            this.acknowledgeInfo = acknowledgeInfo;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.acknowledgePurchasedSubscription(acknowledgeInfo);
        }
    }

    @Override
    public void acknowledgePurchasedSubscription(AcknowledgeSubscriptionInfo acknowledgeInfo) {
        AcknowledgePurchasedSubscriptionCommand command = new AcknowledgePurchasedSubscriptionCommand(acknowledgeInfo);
        viewCommands.beforeApply(command);

        // If no view is attached when a purchase needs acknowledging, the request waits in the
        // queue instead of being dropped.
        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.acknowledgePurchasedSubscription(acknowledgeInfo);
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<SubscriptionView> {
        InitViewCommand() {
            // AddToEndSingleStrategy: a new initView replaces any queued one, and the command
            // stays after delivery, so each later attach initialises the view again.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.initView();
        }
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.initView();
        }

        // For this strategy afterApply leaves the command queued, unlike the one-shot commands in
        // this class.
        viewCommands.afterApply(command);
    }

    public class SelectIntroductoryOfferCommand extends ViewCommand<SubscriptionView> {
        /**
         * The trial period chosen, kept as the presenter's TrialPeriod value for a delayed apply.
         */
        public final IntroductoryOfferPresenter.TrialPeriod introductoryOffer;

        SelectIntroductoryOfferCommand(IntroductoryOfferPresenter.TrialPeriod introductoryOffer) {
            super("selectIntroductoryOffer", OneExecutionStateStrategy.class);
            this.introductoryOffer = introductoryOffer;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.selectIntroductoryOffer(introductoryOffer);
        }
    }

    @Override
    public void selectIntroductoryOffer(IntroductoryOfferPresenter.TrialPeriod introductoryOffer) {
        SelectIntroductoryOfferCommand command = new SelectIntroductoryOfferCommand(introductoryOffer);
        // Selections made while detached queue up separately, and the next view receives each of
        // them in order.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.selectIntroductoryOffer(introductoryOffer);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opening the support page runs once; a later attach does not open it again.
     */
    public class OpenSupportSitePageCommand extends ViewCommand<SubscriptionView> {
        OpenSupportSitePageCommand() {
            super("openSupportSitePage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.openSupportSitePage();
        }
    }

    @Override
    public void openSupportSitePage() {
        OpenSupportSitePageCommand command = new OpenSupportSitePageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.openSupportSitePage();
        }

        viewCommands.afterApply(command);
    }

    public class UpdateAnnualIntroductoryOfferButtonCommand extends ViewCommand<SubscriptionView> {
        /**
         * Unlike the monthly command, the annual button carries an id plus two strings, all passed
         * through unchanged.
         */
        public final int offerId;
        public final String title;
        public final String subtitle;

        UpdateAnnualIntroductoryOfferButtonCommand(int offerId, String title, String subtitle) {
            super("updateAnnualIntroductoryOfferButton", OneExecutionStateStrategy.class);
            this.offerId = offerId;
            this.title = title;
            this.subtitle = subtitle;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.updateAnnualIntroductoryOfferButton(offerId, title, subtitle);
        }
    }

    @Override
    public void updateAnnualIntroductoryOfferButton(int offerId, String title, String subtitle) {
        UpdateAnnualIntroductoryOfferButtonCommand command = new UpdateAnnualIntroductoryOfferButtonCommand(offerId, title, subtitle);
        // Queued first, like every other method here, so an update made while detached is not
        // lost.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.updateAnnualIntroductoryOfferButton(offerId, title, subtitle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot like the hide command; after a later attach the dialog is not shown again from this
     * queue.
     */
    public class ShowProcessingPurchaseDialogCommand extends ViewCommand<SubscriptionView> {
        ShowProcessingPurchaseDialogCommand() {
            super("showProcessingPurchaseDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.showProcessingPurchaseDialog();
        }
    }

    @Override
    public void showProcessingPurchaseDialog() {
        ShowProcessingPurchaseDialogCommand command = new ShowProcessingPurchaseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.showProcessingPurchaseDialog();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToBeforeSurveyScreenCommand extends ViewCommand<SubscriptionView> {
        /**
         * The flag is passed through unchanged to the view's navigateToBeforeSurveyScreen.
         */
        public final boolean showSurvey;

        NavigateToBeforeSurveyScreenCommand(boolean showSurvey) {
            super("navigateToBeforeSurveyScreen", OneExecutionStateStrategy.class);
            this.showSurvey = showSurvey;
        }

        @Override
        public void apply(SubscriptionView mvpView) {
            mvpView.navigateToBeforeSurveyScreen(showSurvey);
        }
    }

    @Override
    public void navigateToBeforeSurveyScreen(boolean showSurvey) {
        NavigateToBeforeSurveyScreenCommand command = new NavigateToBeforeSurveyScreenCommand(showSurvey);
        // Queued before the view check so navigation requested while detached still happens once
        // on the next attach.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(SubscriptionView view: views) {
            view.navigateToBeforeSurveyScreen(showSurvey);
        }

        viewCommands.afterApply(command);
    }
}
