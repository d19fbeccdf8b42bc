package com.server.auditor.ssh.client.presenters.trials

import billing.BillingPriceHelper
import com.android.billingclient.api.ProductDetails
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import app.trial.EndOfTrialBusinessPlanModel
import app.trial.EndOfTrialModel
import app.trial.EndOfTrialProPlanModel
import app.trial.EndOfTrialStarterPlanModel
import app.trial.EndOfTrialTeamPlanModel
import app.flow.EndOfTrialView

@InjectViewState
class EndOfTrialScreenPresenter : MvpPresenter<EndOfTrialView>() {

    private object FormatLocaleProvider : Function0<Locale> {
        override fun invoke(): Locale {
            return Locale.getDefault(Locale.Category.FORMAT)
        }
    }

    /**
     * Read once, on first use, and kept for the presenter's life, so later locale changes are not
     * picked up.
     */
    private val formatLocale: Locale by lazy(FormatLocaleProvider)

    fun onObtainBillingPriceSuccess(
        annualBillingPriceDetailsModel: ProductDetails.SubscriptionOfferDetails,
        monthlyBillingPriceDetailsModel: ProductDetails.SubscriptionOfferDetails
    ) {
        presenterScope.launch {
            val annuallyPrice =
                annualBillingPriceDetailsModel.pricingPhases.pricingPhaseList.firstOrNull()
            val monthlyPrice =
                monthlyBillingPriceDetailsModel.pricingPhases.pricingPhaseList.firstOrNull()
            // If either offer has no pricing phase, prices are not shown and the failure path runs
            // instead.
            if (annuallyPrice == null || monthlyPrice == null) {
                onObtainBillingPriceFailed()
            } else {
                try {
                    // The currency comes from the annual phase only, and the monthly price is
                    // assumed to share it. An unknown code throws IllegalArgumentException and a
                    // null code throws NullPointerException; both are caught below.
                    val currency = Currency.getInstance(annuallyPrice.priceCurrencyCode)
                    val currencyCode = currency.getSymbol(formatLocale)
                    val monthlyPriceString = BillingPriceHelper.formatPrice(monthlyPrice)
                    val annuallyPriceString = BillingPriceHelper.formatPrice(annuallyPrice)
                    val annuallyPriceAmount = BillingPriceHelper.toAmount(
                        BillingPriceHelper.priceMicros(annuallyPrice)
                    )
                    val annuallyPriceDiscounted = BillingPriceHelper.formatAmount(
                        currency,
                        annuallyPriceAmount
                    )
                    // The discount compares the first phase of each offer in micros, not the
                    // formatted strings.
                    val discountPercent = BillingPriceHelper.discountPercent(
                        annualPriceMicros = BillingPriceHelper.priceMicros(annuallyPrice),
                        monthlyPriceMicros = BillingPriceHelper.priceMicros(monthlyPrice)
                    )
                    val proPrices = BillingPrices(
                        localeProvider = currencyCode,
                        annuallyPrice = annuallyPriceString,
                        monthlyPrice = monthlyPriceString,
                        discountAmount = discountPercent,
                        annuallyPriceDiscountedSumFormatted = annuallyPriceDiscounted
                    )
                    // Prices are stored before the plan cards are built and the prices are shown.
                    setProPrices(proPrices)
                    callBuildPlanCards()
                    callShowPrices()
                } catch (pe: NullPointerException) {
                    onObtainBillingPriceFailed()
                } catch (upex: UnsupportedOperationException) {
                    onObtainBillingPriceFailed()
                } catch (iae: IllegalArgumentException) {
                    onObtainBillingPriceFailed()
                }
            }
        }
    }

    fun onPlanCardChanged(planModel: EndOfTrialModel) {
        presenterScope.launch {
            // Any model type not listed here shows the trial-expired state.
            when (planModel) {
                is EndOfTrialStarterPlanModel -> viewState.finishFlow()
                is EndOfTrialProPlanModel -> viewState.closeFlow()
                is EndOfTrialTeamPlanModel -> viewState.showAlreadySubscribed()
                is EndOfTrialBusinessPlanModel -> viewState.showRetry()
                else -> viewState.showTrialExpired()
            }
        }
    }

    fun onTeamDeactivationResultReceived(targetAction: EndOfIxteLixTargetAction) {
        presenterScope.launch {
            // Only the two Pro purchase actions are handled. Any other action throws inside the
            // launched coroutine.
            when (targetAction) {
                is EndOfIxteLixTargetAction.BuyProMonthlyPlan -> {
                    billingManager.onBuyProMonthlyPlan()
                    viewState.showPurchaseSuccess()
                }
                is EndOfIxteLixTargetAction.BuyProYearlyPlan -> {
                    billingManager.onBuyProYearlyPlan()
                    viewState.hideProgress()
                }
                else -> throw IllegalStateException()
            }
        }
    }
}
