/*
 * Drives a Moxy subscription screen that offers a free trial on either an annual or a monthly Pro
 * plan. onObtainBillingOffersSuccess stores both billing offers and sends their formatted prices
 * to the view. The selection handlers later read those stored offers to work out the trial length
 * and the charge date. The shared trialPeriod field decides which product is bought, the trial
 * days reported to analytics, and the end date shown on the congratulations screen. A processing
 * dialog is shown before acknowledging or restoring a purchase and hidden when the result comes
 * back.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.EventTracker.AuthMethod2 as AuthMethod
import app.analytics.EventTracker.UpgradeSource
import app.analytics.AvoAnalytics
import com.android.billingclient.api.ProductDetails
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingSubscriptionType
import com.server.auditor.ssh.client.billing.ProSubscriptionType
import com.server.auditor.ssh.client.navigation.PriceFormatter
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import pricing.BillingUtils
import app.mvp.view.SubscriptionView

@InjectViewState
class IntroductoryOfferPresenter : MvpPresenter<SubscriptionView>() {
    /**
     * The format-category locale decides how the currency symbol is written, so the same currency
     * can show differently in different regions.
     */
    private val locale by lazy { Locale.getDefault(Locale.Category.FORMAT) }
    private val settings: AppStorage = AppStorage.getInstance()
    private val analytics: AvoAnalytics = AvoAnalytics.getInstance()
    /**
     * Both offers stay null until the offers arrive, so a selection made earlier falls back to the
     * default trial days.
     */
    private var monthlyOfferDetails: ProductDetails.SubscriptionOfferDetails? = null
    private var annualOfferDetails: ProductDetails.SubscriptionOfferDetails? = null
    /**
     * Annual with 14 days is the starting selection until the user picks another offer.
     */
    private var trialPeriod: TrialPeriod = TrialPeriod.AnnualFreeTrial()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        analytics.trackIntroductoryOfferScreenOpened()
    }

    override fun attachView(view: SubscriptionView?) {
        super.attachView(view)
        // This runs on every attach, not only the first one, so a recreated view gets back the
        // current selection.
        viewState.selectIntroductoryOffer(trialPeriod)
    }

    fun onObtainBillingOffersSuccess(
        proAnnualOfferDetails: ProductDetails.SubscriptionOfferDetails,
        proMonthlyOfferDetails: ProductDetails.SubscriptionOfferDetails
    ) =
        presenterScope.launch {
            showAnnualPrice(proAnnualOfferDetails)
            showMonthlyPrice(proMonthlyOfferDetails)
        }

    fun onObtainBillingOffersFailed() = presenterScope.launch {
        viewState.navigateToBeforeSurveyScreen(false)
    }

    fun onTryFreeButtonClicked() = presenterScope.launch {
        val purchasedSubscriptionType = when (trialPeriod) {
            is TrialPeriod.AnnualFreeTrial -> BillingSubscriptionType.Pro(ProSubscriptionType.AnnualFreeTrial.INSTANCE)
            is TrialPeriod.MonthlyFreeTrial -> BillingSubscriptionType.Pro(ProSubscriptionType.MonthlyFreeTrial.INSTANCE)
        }
        viewState.buySubscription(purchasedSubscriptionType)
    }

    fun onEmptyAction() {
        // Nothing to do here.
    }

    fun onBillingServicesUnavailable() = presenterScope.launch {
        viewState.showBillingServicesUnavailableMessage()
    }

    fun onAnnualIntroductoryOfferSelected() = presenterScope.launch {
        // With no stored offer, or no zero-price phase in it, the trial becomes 14 days; for
        // example, selecting annual before offers load gives 14.
        trialPeriod = TrialPeriod.AnnualFreeTrial(
            getFreeTrialPeriod(annualOfferDetails)?.let { BillingUtils.getTrialDays(it) } ?: 14
        )

        // The charge date is today plus the trial days.
        val calendar = getTrialEndDate(trialPeriod.trialDays)
        viewState.updatePaymentChargeInfo(calendar)
    }

    fun onMonthlyIntroductoryOfferSelected() = presenterScope.launch {
        trialPeriod = TrialPeriod.MonthlyFreeTrial(
            getFreeTrialPeriod(monthlyOfferDetails)?.let { BillingUtils.getTrialDays(it) } ?: 3
        )

        val calendar = getTrialEndDate(trialPeriod.trialDays)
        viewState.updatePaymentChargeInfo(calendar)
    }

    fun onCloseButtonClicked() = presenterScope.launch {
        viewState.navigateToBeforeSurveyScreen(true)
    }

    fun onProductPurchased(purchasedSubscription: AcknowledgeSubscriptionInfo) = presenterScope.launch {
        // The trial day count is sent as text, so the default annual trial is reported as "14".
        analytics.trackPurchaseCompleted(
            settings.apiKey?.username,
            UpgradeSource.INTRODUCTORY_OFFER,
            AuthMethod.EMAIL,
            true,
            trialPeriod.trialDays.toString()
        )
        viewState.showProcessingPurchaseDialog()
        viewState.acknowledgePurchasedSubscription(purchasedSubscription)
    }

    fun onContactSupportButtonClicked() = presenterScope.launch {
        viewState.openSupportSitePage()
    }

    fun onProductAlreadyOwned() = presenterScope.launch {
        viewState.showProcessingPurchaseDialog()
        viewState.restoreSubscription()
    }

    fun onSubscriptionRestored() = presenterScope.launch {
        viewState.hideProcessingPurchaseDialog()
        showTrialEnd()
    }

    fun onSubscriptionNotRestored() = presenterScope.launch {
        viewState.hideProcessingPurchaseDialog()
        viewState.showCantRestoreSubscriptionErrorMessage()
    }

    fun onPurchaseAcknowledged() = presenterScope.launch {
        viewState.hideProcessingPurchaseDialog()
        showTrialEnd()
    }

    /**
     * An unacknowledged purchase still goes to the congratulations screen, the same as an
     * acknowledged one.
     */
    fun onPurchaseNotAcknowledged() = presenterScope.launch {
        viewState.hideProcessingPurchaseDialog()
        showTrialEnd()
    }

    private fun showAnnualPrice(annualOfferDetails: ProductDetails.SubscriptionOfferDetails) {
        this.annualOfferDetails = annualOfferDetails

        // Unlike the selection handlers, this falls back to 0, so the button shows zero trial days
        // when the offer has no free phase.
        val trialPeriodDays = getFreeTrialPeriod(annualOfferDetails)?.let { BillingUtils.getTrialDays(it) } ?: 0
        // The last pricing phase is the price that applies after the trial and any earlier phases.
        val introductoryPrice = annualOfferDetails.pricingPhases.pricingPhaseList.last()

        val price = BillingUtils.getPriceAmount(introductoryPrice)
        val priceCurrencyCode = introductoryPrice.priceCurrencyCode
        val symbol = Currency.getInstance(priceCurrencyCode).getSymbol(locale)
        val formattedPrice = PriceFormatter.formatPrice(symbol, BillingUtils.getFormattedPrice(introductoryPrice))
        // This second amount is the raw price rounded and formatted for the currency, and is shown
        // next to the billing-formatted price.
        val actualAmount = PriceFormatter.formatPrice(symbol,
            BillingUtils.formatAmount(Currency.getInstance(priceCurrencyCode),
                BillingUtils.roundAmount(price)))

        viewState.updateAnnualIntroductoryOfferButton(trialPeriodDays, formattedPrice, actualAmount)
    }

    private fun showMonthlyPrice(monthlyOfferDetails: ProductDetails.SubscriptionOfferDetails) {
        this.monthlyOfferDetails = monthlyOfferDetails

        val trialPeriodDays = getFreeTrialPeriod(monthlyOfferDetails)?.let { BillingUtils.getTrialDays(it) } ?: 0
        // The monthly button gets only the formatted price, with no rounded amount.
        val introductoryPrice = monthlyOfferDetails.pricingPhases.pricingPhaseList.last()

        val priceCurrencyCode = introductoryPrice.priceCurrencyCode
        val symbol = Currency.getInstance(priceCurrencyCode).getSymbol(locale)
        val formattedPrice = PriceFormatter.formatPrice(symbol, BillingUtils.getFormattedPrice(introductoryPrice))

        viewState.updateMonthlyIntroductoryOfferButton(trialPeriodDays, formattedPrice)
    }

    // The free trial is the pricing phase that costs nothing.
    private fun getFreeTrialPeriod(offerDetails: ProductDetails.SubscriptionOfferDetails?): ProductDetails.PricingPhase? {
        // Returns null when the offer is null or no phase has a zero price; when there are several
        // free phases, the first in list order wins.
        return offerDetails?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros == 0L }
    }

    private fun getTrialEndDate(trialDays: Int): Calendar {
        // Adding to DAY_OF_MONTH rolls over into the next month, so January 25 plus 14 days gives
        // February 8.
        return Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, trialDays) }
    }

    private fun showTrialEnd() {
        viewState.navigateToCongratulationsScreen(getTrialEndDate(trialPeriod.trialDays))
    }

    /**
     * The default day counts match the fallbacks used by the selection handlers.
     */
    sealed class TrialPeriod(open val trialDays: Int) {
        data class AnnualFreeTrial(override val trialDays: Int = 14) : TrialPeriod(trialDays)

        data class MonthlyFreeTrial(override val trialDays: Int = 3) : TrialPeriod(trialDays)
    }

    companion object
}
