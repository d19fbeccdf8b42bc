/*
 * Drives the end-of-trial plan screen in one of two modes chosen by promoMode: the promo path is
 * keyed on the local UserType, and the subscription path on the ExpiredSubscriptionScreenType from
 * ExpiredScreenResolver. On first attach it builds four plan cards into the plans LiveData, shows
 * Pro prices, sets the restore button, scrolls to a target card and reports the paywall opening.
 * attachView separately reapplies the mode-specific layout every time a view attaches. Pro prices
 * start from fixed amounts and are replaced when obtainBillingPriceCoroutine gets Play Billing
 * offer details, after which the cards and prices are rebuilt. Button handlers record selections
 * through the AvoAnalytics instance and send Pro purchases and downgrades through a paid-user and
 * team-member check before the view performs the target action.
 */
package com.server.auditor.ssh.client.presenters.trials

import app.analytics.AvoAnalytics
import app.analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repo.PromoPreferences
import app.ixtelix.ExpiredScreenResolver
import app.ixtelix.TrialPromoPreferences
import app.trial.PayPeriodInfo
import app.trial.PricePerType
import app.twofactor.AccountUserTypeLocalInfoRepository
import billing.BillingPriceCalculator
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.fragments.trials.EndOfTrialScreen.Buttons
import com.server.auditor.ssh.client.fragments.trials.EndOfTrialScreen.FeatureVariant
import com.server.auditor.ssh.client.fragments.trials.EndOfTrialScreen.PlansVariant
import com.server.auditor.ssh.client.fragments.trials.EndOfTrialScreen.ScreenBenefits
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.navigation.PriceFormatter
import kotlinx.coroutines.Dispatchers
import repositories.team.LocalTeamMembersCountRepository
import java.util.UUID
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
class EndOfTrialScreenPresenter(
    private val promoMode: Boolean,
    private val avoChoosePlanSource: EventTracker.PlanSource
) : MvpPresenter<EndOfTrialView>() {

    companion object

    private val storage = AppStorage.getInstance()
    /**
     * Read once when the presenter is built; it is null when there is no API key or no username,
     * and that null is passed on to showError, showErrorMessage and showEmail.
     */
    private val username: String? = storage.getApiKey()?.username

    /**
     * Private mutable backing for plans. Only buildPlanCards writes it; openPlanCardOnStartup,
     * onPaidRenewResultReceived and onPlanSelected read it to turn a card into a showProgressStep
     * index.
     */
    private val plansData = MutableLiveData<List<EndOfTrialModel>>()
    val plans: LiveData<List<EndOfTrialModel>> = plansData

    /**
     * Every plan selection, visibility change and purchase or trial start in this presenter is
     * reported through this AvoAnalytics instance.
     */
    private val billingManager = AvoAnalytics.getInstance()
    /**
     * Supplies the local team member count that decides whether a Pro purchase or downgrade must
     * first go through openIxteLixAction.
     */
    private val trialRepository = LocalTeamMembersCountRepository(
        storage.getKeyValueStorage(),
        Dispatchers.IO
    )
    /**
     * Source of the UserType on the promo path. It is queried again on each use instead of cached,
     * so every handler sees the current type.
     */
    private val userTypeInteractor = AccountUserTypeLocalInfoRepository(
        storage,
        AppComponent2.getLiveSharedPreferences(),
        TrialPromoPreferences(storage.insensitiveKeyValueRepository)
    )
    /**
     * Gives the ExpiredSubscriptionScreenType for the non-promo path. Like the user type, it is
     * read fresh on every call.
     */
    private val subscriptionTypeProvider = ExpiredScreenResolver(
        AppComponent2.getLiveSharedPreferences()
    )
    /**
     * Used only for shouldShowCreateTeamPromo, which picks the plan and feature variants in
     * showExpiredScreen.
     */
    private val trialStatusChecker = PromoPreferences(storage.insensitiveKeyValueRepository)

    /**
     * Starting Pro prices built from 99.99 yearly and 9.99 monthly in DEFAULT_CURRENCY with a "$"
     * symbol. They stay on screen until obtainBillingPriceCoroutine replaces the whole instance.
     * yearlyPrice and monthlyPrice feed the buy actions' price text, and annuallyPrice feeds the
     * Pro card.
     */
    private var proPrices = BillingPrices(
        currencySymbol = "$",
        yearlyPrice = BillingPriceCalculator.formatCurrency(
            BillingPriceCalculator.DEFAULT_CURRENCY,
            99.99,
        ),
        monthlyPrice = BillingPriceCalculator.formatCurrency(
            BillingPriceCalculator.DEFAULT_CURRENCY,
            9.99,
        ),
        discountPercent = BillingPriceCalculator.discountPercent(
            99.99,
            9.99,
        ),
        annuallyPrice = BillingPriceCalculator.formatCurrency(
            BillingPriceCalculator.DEFAULT_CURRENCY,
            BillingPriceCalculator.annualPriceFor(
                99.99,
            ),
        ),
    )

    /**
     * Built from 240.0 yearly and 24.0 monthly. Only currencySymbol and annuallyPrice are read, by
     * the Team card, and this class never reassigns it.
     */
    private var teamPrices = BillingPrices(
        currencySymbol = "US$",
        yearlyPrice = BillingPriceCalculator.formatCurrency(
            BillingPriceCalculator.DEFAULT_CURRENCY,
            240.0,
        ),
        monthlyPrice = BillingPriceCalculator.formatCurrency(
            BillingPriceCalculator.DEFAULT_CURRENCY,
            24.0,
        ),
        discountPercent = BillingPriceCalculator.discountPercent(
            240.0,
            24.0,
        ),
        annuallyPrice = BillingPriceCalculator.formatCurrency(
            BillingPriceCalculator.DEFAULT_CURRENCY,
            BillingPriceCalculator.annualPriceFor(
                240.0,
            ),
        ),
    )

    /**
     * Built from 360.0 yearly and 36.0 monthly. Only currencySymbol and annuallyPrice are read, by
     * the Business card.
     */
    private var businessPrices = BillingPrices(
        currencySymbol = "US$",
        yearlyPrice = BillingPriceCalculator.formatCurrency(
            BillingPriceCalculator.DEFAULT_CURRENCY,
            360.0,
        ),
        monthlyPrice = BillingPriceCalculator.formatCurrency(
            BillingPriceCalculator.DEFAULT_CURRENCY,
            36.0,
        ),
        discountPercent = BillingPriceCalculator.discountPercent(
            360.0,
            36.0,
        ),
        annuallyPrice = BillingPriceCalculator.formatCurrency(
            BillingPriceCalculator.DEFAULT_CURRENCY,
            BillingPriceCalculator.annualPriceFor(
                360.0,
            ),
        ),
    )

    /**
     * Implements Function0 so it can be handed to lazy as the initializer. It returns the default
     * locale of the FORMAT category rather than the display locale.
     */
    private object FormatLocaleProvider : Function0<Locale> {
        override fun invoke(): Locale {
            return Locale.getDefault(Locale.Category.FORMAT)
        }
    }

    /**
     * Resolved the first time obtainBillingPriceCoroutine reads it and then kept for the
     * presenter's lifetime, so a locale change after that does not change the currency symbol.
     */
    private val formatLocale: Locale by lazy(FormatLocaleProvider)

    /**
     * The getter asks storage again on every access. Callers that branch on it more than once copy
     * it into a local first.
     */
    private val isUserPaid: Boolean
        get() = storage.isSubscriptionActive()

    /**
     * All steps run in order in one coroutine. buildPlanCards must fill plans before
     * openPlanCardOnStartup reads them; otherwise that method falls back to step 0.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
            buildPlanCards()
            showPrices()
            setPromoMode()
            openPlanCardOnStartup()
            openPaywallOnStart()
        }
    }

    /**
     * Re-sends whatever proPrices currently holds, either the starting amounts or the last fetched
     * ones, so the view still gets a price after a failed fetch.
     */
    fun onObtainBillingPriceFailed() {
        presenterScope.launch { showPrices() }
    }

    /**
     * Sends only the Pro prices; Team and Business amounts reach the view only through the plan
     * cards.
     */
    private fun showPrices() {
        viewState.showPriceInfo(
            proPrices.currencySymbol,
            proPrices.yearlyPrice,
            proPrices.monthlyPrice,
            proPrices.discountPercent
        )
        // The same fixed 14 is passed as both the trial length and the days left, so both read 14
        // whatever the real trial state is.
        val trialPeriodInDays = 14
        viewState.showTrialDays(trialPeriodInDays)
        viewState.showDaysLeft(trialPeriodInDays)
    }

    private fun prepareViewForPromoMode() {
        presenterScope.launch {
            // The user type is fetched once, so the three show calls below act on the same value
            // even if the stored type changes meanwhile.
            val userType = userTypeInteractor.getUserTypeModel()

            showUserTypePlanButton(userType)
            showUserTypeTrialInfo(userType)
            showUserTypeState(userType)
        }
    }

    /**
     * Runs synchronously, unlike the promo path.
     */
    private fun prepareViewForSubscription() {
        viewState.showPurchaseButton()

        // Read once and passed to both helpers. showExpiredSubscriptionInfo must run first because
        // it hides content for every type except ExpiredProPaid, and showExpiredScreen then calls
        // showContent again for the types it lays out; for ExpiredTeamMember, for example, the
        // content stays hidden.
        val screenType = subscriptionTypeProvider.currentScreenType()

        showExpiredSubscriptionInfo(screenType)
        showExpiredScreen(screenType)
    }

    /**
     * Runs for every view that attaches, not only the first one, so the mode-specific layout is
     * applied again after the view is recreated. The promo branch finishes asynchronously in its
     * own coroutine.
     */
    override fun attachView(view: EndOfTrialView) {
        super.attachView(view)
        if (promoMode) prepareViewForPromoMode()
        else prepareViewForSubscription()
    }

    /**
     * The card order fixes the indexes used with showProgressStep: Starter 0, Pro 1, Team 2,
     * Business 3. This list is rebuilt after proPrices changes so the Pro card shows the new
     * annuallyPrice.
     */
    private fun buildPlanCards() {
        val plans = mutableListOf<EndOfTrialModel>()
        plans.add(element = EndOfTrialStarterPlanModel())
        // The Pro card uses the monthly period and a per-user price only.
        plans.add(
            element = EndOfTrialProPlanModel(
                proPrices.currencySymbol,
                proPrices.annuallyPrice,
                listOf(PricePerType.PerUserPrice.INSTANCE),
                PayPeriodInfo.MonthlyPeriod.INSTANCE,
                false
            )
        )
        // Of the four cards, only the Team card passes true as the last argument.
        plans.add(
            element = EndOfTrialTeamPlanModel(
                teamPrices.currencySymbol,
                teamPrices.annuallyPrice,
                listOf(
                    PricePerType.PerUserPrice.INSTANCE,
                    PricePerType.PerTeamPrice.INSTANCE
                ),
                PayPeriodInfo.YearlyPeriod.INSTANCE,
                true
            )
        )
        plans.add(
            element = EndOfTrialBusinessPlanModel(
                businessPrices.currencySymbol,
                businessPrices.annuallyPrice,
                listOf(
                    PricePerType.PerUserPrice.INSTANCE,
                    PricePerType.PerTeamPrice.INSTANCE
                ),
                PayPeriodInfo.YearlyPeriod.INSTANCE,
                false
            )
        )
        // Replaces the whole list in one assignment. LiveData.setValue must be called on the main
        // thread, so callers must keep this off other dispatchers.
        plansData.value = plans
    }

    private fun showExpiredSubscriptionInfo(
        currentType: ExpiredSubscriptionScreenType
    ) {
        // Only ExpiredProPaid keeps its content visible and loses the restore button; every other
        // type hides the content, which showExpiredScreen may show again.
        when (currentType) {
            is ExpiredSubscriptionScreenType.ExpiredProPaid -> {
                viewState.hideRestore()
            }

            else -> viewState.hideContent()
        }
    }

    /**
     * When plans is null, step 0 is shown. With the list from buildPlanCards, a promo TeamOwner
     * resolves to Business at index 3, and any non-promo user resolves to Team at index 2.
     */
    private suspend fun openPlanCardOnStartup() {
        val currentPlans = plans.value
        if (currentPlans == null) {
            viewState.showProgressStep(0)
        } else {
            // We have plan list, find required plan and scroll to it
            var index = -1
            for (i in currentPlans.indices) {
                val currentTrialPlan = currentPlans[i]
                // The user type is looked up again on each loop pass until a card matches.
                val isTargetPlan = if (promoMode) {
                    when (userTypeInteractor.getUserTypeModel()) {
                        is UserType.GitHubStudent,
                        is UserType.GitHubTeacher,
                        is UserType.TeamOwner -> currentTrialPlan is EndOfTrialBusinessPlanModel

                        else -> currentTrialPlan is EndOfTrialTeamPlanModel
                    }
                } else {
                    currentTrialPlan is EndOfTrialTeamPlanModel
                }
                if (isTargetPlan) {
                    index = i
                    break
                }
            }
            viewState.showProgressStep(index)
        }
    }

    /**
     * Promo mode reports the plan chooser with the source given at construction. Otherwise it
     * reports the expired paywall for the screen type, read afresh here.
     */
    private fun openPaywallOnStart() {
        if (promoMode) {
            billingManager.openPlanChooser(avoChoosePlanSource)
        } else {
            val type = subscriptionTypeProvider.currentScreenType()
            billingManager.openPaywallForExpired(type)
        }
    }

    private fun setPromoMode() {
        // Comparing the non-null Boolean with true gives promoMode itself, so restore is enabled
        // only in promo mode.
        viewState.setRestoreButtonEnabled(promoMode == true)
    }

    /**
     * Moves to the Pro card, which is index 1 with the list from buildPlanCards. Nothing happens
     * when the plans have not been built.
     */
    fun onPaidRenewResultReceived() {
        presenterScope.launch {
            val plans = this@EndOfTrialScreenPresenter.plans.value
            if (plans != null) {
                val index = plans.indexOfFirst { it is EndOfTrialProPlanModel }
                viewState.showProgressStep(index)
            }
        }
    }

    fun onProductPurchased(purchasedSubscription: AcknowledgeSubscriptionInfo) {
        presenterScope.launch {
            // Checks storage when the coroutine runs, not when the purchase was received. The
            // purchase details are shown only once the subscription is active; until then the view
            // only shows loading.
            if (storage.isSubscriptionActive()) {
                viewState.showSubscriptionInfo(purchasedSubscription)
            } else {
                viewState.showLoading()
            }
        }
    }

    /**
     * Replaces the Pro prices from Play Billing offers and then redraws. If either offer has no
     * pricing phases, the coroutine returns and the current prices stay.
     */
    fun obtainBillingPriceCoroutine(
        proAnnualOfferDetails: ProductDetails.SubscriptionOfferDetails,
        proMonthlyOfferDetails: ProductDetails.SubscriptionOfferDetails,
    ) {
        presenterScope.launch {
            // The last pricing phase is the one that keeps recurring after any introductory
            // phases, so trial or intro prices are skipped.
            val annualPhase = proAnnualOfferDetails.pricingPhases.pricingPhaseList.lastOrNull()
                ?: return@launch
            val monthlyPhase = proMonthlyOfferDetails.pricingPhases.pricingPhaseList.lastOrNull()
                ?: return@launch
            // The annual phase's currency is also used to format the monthly amount.
            // Currency.getInstance throws IllegalArgumentException for an unknown ISO code.
            val currency = Currency.getInstance(annualPhase.priceCurrencyCode)
            // Billing amounts are given in micro units
            val yearlyAmount = annualPhase.priceAmountMicros / 1_000_000.0
            val monthlyAmount = monthlyPhase.priceAmountMicros / 1_000_000.0
            proPrices = BillingPrices(
                currencySymbol = currency.getSymbol(formatLocale),
                yearlyPrice = BillingPriceCalculator.formatCurrency(currency, yearlyAmount),
                monthlyPrice = BillingPriceCalculator.formatCurrency(currency, monthlyAmount),
                discountPercent = BillingPriceCalculator.discountPercent(yearlyAmount, monthlyAmount),
                annuallyPrice = BillingPriceCalculator.formatCurrency(
                    currency,
                    BillingPriceCalculator.annualPriceFor(yearlyAmount),
                ),
            )
            // Rebuilds the cards before showPrices so the Pro card and the price header show the
            // same new amounts.
            buildPlanCards()
            showPrices()
        }
    }

    fun onPlanCardChanged(planModel: EndOfTrialModel) {
        presenterScope.launch {
            // Each card subtype maps to one view command; any other EndOfTrialModel subtype shows
            // the trial-expired state.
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
            // Only the two Pro purchase actions are handled here. Any other action, such as
            // DowngradeToProPlan, throws IllegalStateException inside the launched coroutine.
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

    fun onBackPressed() {
        presenterScope.launch {
            // Back navigation happens only in promo mode; in subscription mode this handler does
            // nothing.
            if (promoMode) {
                viewState.navigateBack()
            }
        }
    }

    fun onPlanSelected(model: EndOfTrialModel?) {
        presenterScope.launch {
            // Nothing happens when the plans have not been built or model is null. indexOf matches
            // by equals and gives -1 when the model is not in the list.
            val currentPlans = plans.value ?: return@launch
            if (model != null) {
                viewState.showProgressStep(currentPlans.indexOf(model))
            }
        }
    }

    fun onBillingServicesUnavailable() {
        presenterScope.launch {
            viewState.showError(username)
        }
    }

    fun onSubscriptionActive() {
        presenterScope.launch {
            // The opposite condition to onBackPressed: only the non-promo screen closes itself
            // when a subscription is active.
            if (!promoMode) viewState.navigateBack()
        }
    }

    fun onProductAlreadyOwned() {
        presenterScope.launch {
            viewState.showRestoreError()
        }
    }

    /**
     * Starts its own coroutine rather than running inline, so checkTeamInfoBeforeBuyPro finishes
     * without waiting for performTargetAction.
     */
    fun proceedWithTargetAction(result: EndOfIxteLixTargetAction) {
        presenterScope.launch {
            viewState.performTargetAction(
                result
            )
        }
    }

    fun onLaterButtonClicked() {
        presenterScope.launch { viewState.navigateBack() }
    }

    fun onTryFreeIxteLixButtonClicked() {
        presenterScope.launch {
            // A new random UUID is made on each click, so repeated clicks report different
            // referral values.
            val referral = UUID.randomUUID().toString()
            billingManager.startIxteLix(referral, promoMode)
            viewState.navigateToPurchase()
        }
    }

    fun onTryFreeBusinessTrialButtonClicked() {
        presenterScope.launch {
            // Same pattern as the IxteLix trial button: a new UUID referral for each click, then
            // navigation to purchase.
            val referral = UUID.randomUUID().toString()
            billingManager.startBusinessTrial(referral, promoMode)
            viewState.navigateToPurchase()
        }
    }

    fun onBuyTeamPlanButtonClicked() {
        presenterScope.launch {
            // Records the Team selection, then hands the possibly null username to
            // showErrorMessage.
            billingManager.setTeamPlanSelected(promoMode)
            viewState.showErrorMessage(username)
        }
    }

    fun onBuyBusinessPlanButtonClicked() {
        presenterScope.launch {
            // Records the Business purchase start, then hands the possibly null username to
            // showEmail.
            billingManager.startBusinessPurchase(promoMode)
            viewState.showEmail(username)
        }
    }

    fun onBuyProMonthlyButtonClicked() {
        presenterScope.launch {
            if (!promoMode) {
                // ExpiredTrialTeamOwner goes through the paid-user and team check; the five listed
                // types do nothing. Every remaining type, such as ExpiredProTrial or
                // ExpiredProPaid, records the monthly selection and visibility with promoMode
                // false and shows success.
                when (subscriptionTypeProvider.currentScreenType()) {
                    is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner -> {
                        buyProMonthlyPlan()
                    }

                    is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner,
                    ExpiredSubscriptionScreenType.ExpiredGitHubStudent,
                    ExpiredSubscriptionScreenType.ExpiredGitHubTeacher,
                    ExpiredSubscriptionScreenType.ExpiredTeamMember,
                    ExpiredSubscriptionScreenType.ExpiredTeamOwner -> {
                    }

                    else -> {
                        billingManager.setMonthlyPlanSelected(promoMode = false)
                        billingManager.setMonthlyPlanVisible(promoMode = false)
                        viewState.showPurchaseSuccess()
                    }
                }
            } else {
                // In promo mode, Starter and ProTrial only record the selection. IxteLixOwner
                // goes through the team check, and every other user type is ignored.
                when (userTypeInteractor.getUserTypeModel()) {
                    UserType.Starter,
                    is UserType.ProTrial -> {
                        billingManager.setMonthlyPlanSelected(promoMode = true)
                        billingManager.setMonthlyPlanVisible(promoMode = true)
                        viewState.showPurchaseSuccess()
                    }

                    is UserType.IxteLixOwner -> {
                        buyProMonthlyPlan()
                    }

                    else -> {}
                }
            }
        }
    }

    fun onBuyProYearlyButtonClicked() {
        presenterScope.launch {
            if (!promoMode) {
                // Routing mirrors the monthly handler; the only difference is that the plain
                // selection path ends with hideProgress instead of showPurchaseSuccess.
                when (subscriptionTypeProvider.currentScreenType()) {
                    is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner -> {
                        buyProYearlyPlan()
                    }

                    is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner,
                    ExpiredSubscriptionScreenType.ExpiredGitHubStudent,
                    ExpiredSubscriptionScreenType.ExpiredGitHubTeacher,
                    ExpiredSubscriptionScreenType.ExpiredTeamMember,
                    ExpiredSubscriptionScreenType.ExpiredTeamOwner -> {
                    }

                    else -> {
                        billingManager.setYearlyPlanSelected(promoMode = false)
                        billingManager.setYearlyPlanVisible(promoMode = false)
                        viewState.hideProgress()
                    }
                }
            } else {
                when (userTypeInteractor.getUserTypeModel()) {
                    UserType.Starter,
                    is UserType.ProTrial -> {
                        billingManager.setYearlyPlanSelected(promoMode = true)
                        billingManager.setYearlyPlanVisible(promoMode = true)
                        viewState.hideProgress()
                    }

                    is UserType.IxteLixOwner -> {
                        buyProYearlyPlan()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Records the selection first and then builds the action's price text from the current
     * proPrices. Fetched prices therefore appear only if obtainBillingPriceCoroutine finished
     * earlier.
     */
    private suspend fun buyProMonthlyPlan() {
        billingManager.setMonthlyPlanSelected(promoMode = promoMode)
        checkTeamInfoBeforeBuyPro(
            action = EndOfIxteLixTargetAction.BuyProMonthlyPlan(
                proPrice = PriceFormatter.formatPrice(
                    proPrices.currencySymbol,
                    proPrices.monthlyPrice,
                )
            )
        )
    }

    /**
     * Uses yearlyPrice, not annuallyPrice, for the action's price text.
     */
    private suspend fun buyProYearlyPlan() {
        billingManager.setYearlyPlanSelected(promoMode = promoMode)
        checkTeamInfoBeforeBuyPro(
            action = EndOfIxteLixTargetAction.BuyProYearlyPlan(
                proPrice = PriceFormatter.formatPrice(
                    proPrices.currencySymbol,
                    proPrices.yearlyPrice
                )
            )
        )
    }

    /**
     * Three outcomes: a paid user gets a confirmation dialog, an unpaid user with team members
     * gets openIxteLixAction, and anyone else goes straight on. Example: unpaid with 3 local
     * members opens the IxteLix action, while unpaid with 0 proceeds.
     */
    private suspend fun checkTeamInfoBeforeBuyPro(action: EndOfIxteLixTargetAction) {
        if (isUserPaid) {
            viewState.showTargetActionDialog(
                promoMode,
                action
            )
            return
        }
        // Any count of zero or below takes the direct path.
        if (trialRepository.getLocalTeamMembersCount() > 0) {
            viewState.openIxteLixAction(
                action,
            )
        } else {
            proceedWithTargetAction(action)
        }
    }

    /**
     * Same three-way check as checkTeamInfoBeforeBuyPro, but it first sets the billing action
     * visibility to the paid state and calls performTargetAction directly instead of through a new
     * coroutine.
     */
    private suspend fun proceedDowngradeForIxteLixAccount(action: EndOfIxteLixTargetAction) {
        // Cached so the visibility call and the branch below see the same paid state.
        val isPaid = isUserPaid
        billingManager.setBillingActionsVisible(isPaid, promoMode)
        if (isPaid) {
            viewState.showTargetActionDialog(
                promoMode,
                action
            )
            return
        }
        if (trialRepository.getLocalTeamMembersCount() > 0) {
            viewState.openIxteLixAction(
                action,
            )
        } else {
            viewState.performTargetAction(
                action
            )
        }
    }

    fun onDowngradeToStarterPlanButtonClicked() {
        presenterScope.launch {
            if (!promoMode) {
                // GitHub and ProTrial types update the buttons by paid state,
                // ExpiredTrialTeamOwner goes through the downgrade check, ExpiredProPaid hides the
                // billing actions, and the rest do nothing.
                when (subscriptionTypeProvider.currentScreenType()) {
                    ExpiredSubscriptionScreenType.ExpiredGitHubStudent,
                    ExpiredSubscriptionScreenType.ExpiredGitHubTeacher,
                    ExpiredSubscriptionScreenType.ExpiredProTrial -> updateTrialButtons()

                    is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner -> {
                        proceedDowngradeForIxteLixAccount(
                            action = EndOfIxteLixTargetAction.DowngradeToStarterPlan,
                        )
                    }

                    ExpiredSubscriptionScreenType.ExpiredProPaid -> {
                        hideBillingActions()
                    }

                    is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner,
                    ExpiredSubscriptionScreenType.ExpiredTeamMember,
                    ExpiredSubscriptionScreenType.ExpiredTeamOwner,
                    ExpiredSubscriptionScreenType.IxteLixOwnerAwaitingDowngrade,
                    ExpiredSubscriptionScreenType.UndefinedType -> {
                    }
                }
            } else {
                // On the promo path only IxteLixOwner and ProTrial react, each showing its own
                // subscription period; every other type is ignored.
                when (val type = userTypeInteractor.getUserTypeModel()) {
                    is UserType.IxteLixOwner -> {
                        viewState.showSubscriptionPeriod(type.subscriptionPeriod)
                    }

                    is UserType.ProTrial -> {
                        viewState.showSubscriptionPeriod(type.subscriptionPeriod)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Hides the billing actions whatever the paid state, then shows congratulations.
     */
    private fun hideBillingActions() {
        billingManager.setBillingActionsVisible(false, promoMode)
        viewState.showCongratulations()
    }

    /**
     * The paid state is read once; paid users go to teams and unpaid users go home.
     */
    private fun updateTrialButtons() {
        val isPaid = isUserPaid
        billingManager.setBillingActionsVisible(isPaid, promoMode)
        if (isPaid) viewState.navigateToTeams()
        else viewState.navigateToHome()
    }

    fun onStayOnProButtonClicked() {
        presenterScope.launch {
            // Paid users confirm the Pro downgrade in a dialog. For unpaid users the member check
            // uses the screen type's hasMembers flag rather than the local team member count.
            if (isUserPaid) {
                viewState.showTargetActionDialog(
                    promoMode,
                    EndOfIxteLixTargetAction.DowngradeToProPlan
                )
            } else {
                // Example: an unpaid ExpiredProPaidAndTrialTeamOwner whose hasMembers is true
                // opens the IxteLix action; any other screen type performs the downgrade directly.
                when (val type = subscriptionTypeProvider.currentScreenType()) {
                    is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner -> {
                        if (type.hasMembers) {
                            viewState.openIxteLixAction(
                                EndOfIxteLixTargetAction.DowngradeToProPlan,
                            )
                        } else {
                            viewState.performTargetAction(
                                EndOfIxteLixTargetAction.DowngradeToProPlan
                            )
                        }
                    }

                    else -> {
                        viewState.performTargetAction(
                            EndOfIxteLixTargetAction.DowngradeToProPlan
                        )
                    }
                }
            }
        }
    }

    fun onEmptyAction() { }

    private fun showUserTypePlanButton(userType: UserType) {
        // Starter, Pro, GitHub and TeamOwner types get the trial header; every other type, for
        // example ProTrial or IxteLixOwner, gets the purchase button.
        when (userType) {
            UserType.Starter,
            is UserType.Pro,
            is UserType.GitHubStudent,
            is UserType.GitHubTeacher,
            is UserType.TeamOwner -> {
                viewState.showTrialHeader()
            }

            else -> {
                viewState.showPurchaseButton()
            }
        }
    }

    private fun showUserTypeTrialInfo(userType: UserType) {
        // ProTrial uses showSelectedPeriod while the IxteLix types use setSelectedPeriod; the
        // types that get the restore button pass no period.
        when (userType) {
            UserType.Starter,
            is UserType.Pro,
            is UserType.GitHubStudent,
            is UserType.GitHubTeacher,
            is UserType.TeamOwner -> {
                viewState.showRestoreButton()
            }

            is UserType.ProTrial -> {
                viewState.showSelectedPeriod(userType.subscriptionPeriod)
            }

            is UserType.IxteLixOwner -> {
                viewState.setSelectedPeriod(userType.subscriptionPeriod)
            }

            is UserType.IxteLixWithPro -> {
                // IxteLixWithPro takes its period from the nested team-trial user type.
                viewState.setSelectedPeriod(userType.ixteLixUserType.subscriptionPeriod)
            }

            else -> { /* No-op*/ }
        }
    }

    private fun showUserTypeState(userType: UserType) {
        // Every laid-out branch sets buttons, benefits, plans and features. Only the GitHub and
        // TeamOwner branch adds the close button, and only the ProTrial, IxteLixOwner and
        // IxteLixWithPro branches call showContent.
        when (userType) {
            UserType.Starter -> {
                viewState.showButtons(
                    Buttons.Pro,
                    Buttons.Starter
                )
                viewState.showBenefits(
                    ScreenBenefits.Initial,
                    ScreenBenefits.CloudStorage,
                    ScreenBenefits.Jumphost
                )
                viewState.showPlans(
                    PlansVariant.PromoPlans,
                    PlansVariant.LimitedPlans
                )
                viewState.showFeatureList(
                    FeatureVariant.Plans,
                    FeatureVariant.Prices
                )
            }

            is UserType.Pro -> {
                viewState.showButtons(
                    Buttons.Pro,
                    Buttons.Starter
                )
                viewState.showBenefits(
                    ScreenBenefits.CloudPro,
                    ScreenBenefits.Jumphost
                )
                viewState.showPlans(
                    PlansVariant.PromoPlans,
                    PlansVariant.LimitedPlans
                )
                viewState.showFeatureList(
                    FeatureVariant.Plans,
                    FeatureVariant.Prices
                )
            }

            is UserType.GitHubStudent,
            is UserType.GitHubTeacher,
            is UserType.TeamOwner -> {
                viewState.showButtons(
                    Buttons.Pro,
                    Buttons.Starter
                )
                viewState.showBenefits(
                    ScreenBenefits.Business,
                    ScreenBenefits.Jumphost
                )
                viewState.showPlans(
                    PlansVariant.BusinessPlans,
                    PlansVariant.LimitedPlans
                )
                viewState.showCloseButton()
                viewState.showFeatureList(
                    FeatureVariant.BusinessPrices,
                    FeatureVariant.Prices
                )
            }

            is UserType.ProTrial,
            is UserType.IxteLixOwner -> {
                viewState.showButtons(
                    Buttons.Default
                )
                viewState.showBenefits(
                    ScreenBenefits.CloudStorage,
                    ScreenBenefits.Initial
                )
                viewState.showPlans(
                    PlansVariant.Plans
                )
                viewState.showContent()
                viewState.showFeatureList(
                    FeatureVariant.BusinessPrices
                )
            }

            is UserType.IxteLixWithPro -> {
                viewState.showButtons(
                    Buttons.Pro,
                    Buttons.Starter
                )
                viewState.showBenefits(
                    ScreenBenefits.CloudPro,
                    ScreenBenefits.Jumphost
                )
                viewState.showPlans(
                    PlansVariant.Plans,
                    PlansVariant.LimitedPlans
                )
                viewState.showContent()
                viewState.showFeatureList(
                    FeatureVariant.BusinessPrices,
                    FeatureVariant.Prices
                )
            }

            is UserType.TeamMember,
            UserType.Undefined -> {
                viewState.navigateBack()
            }
        }
    }

    private fun showExpiredScreen(
        currentType: ExpiredSubscriptionScreenType
    ) {
        // Expects showExpiredSubscriptionInfo to have run first; the four types without a branch
        // body leave the content it hid hidden.
        when (currentType) {
            ExpiredSubscriptionScreenType.ExpiredGitHubStudent,
            ExpiredSubscriptionScreenType.ExpiredGitHubTeacher,
            ExpiredSubscriptionScreenType.ExpiredProTrial,
            ExpiredSubscriptionScreenType.ExpiredProPaid -> {
                viewState.showButtons(Buttons.Default)
                viewState.showBenefits(
                    ScreenBenefits.Initial,
                    ScreenBenefits.CloudStorage
                )

                // Example: when this is true the screen shows PromoPlans with the Plans feature
                // list; when it is false it shows Plans with BusinessPrices.
                val showCreateTeamPromo = trialStatusChecker.shouldShowCreateTeamPromo()

                val plans = if (showCreateTeamPromo) {
                    PlansVariant.PromoPlans
                } else {
                    PlansVariant.Plans
                }

                viewState.showPlans(plans)

                val features = if (showCreateTeamPromo) {
                    FeatureVariant.Plans
                } else {
                    FeatureVariant.BusinessPrices
                }

                viewState.showContent()
                viewState.showFeatureList(features)
            }

            is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner -> {
                viewState.showButtons(Buttons.Default)
                viewState.showBenefits(
                    ScreenBenefits.Initial,
                    ScreenBenefits.CloudStorage
                )
                viewState.showPlans(PlansVariant.Plans)
                viewState.showContent()
                viewState.showFeatureList(FeatureVariant.BusinessPrices)
            }

            is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner -> {
                viewState.showButtons(Buttons.Pro)
                viewState.showBenefits(ScreenBenefits.TeamProAvailable)
                viewState.showPlans(PlansVariant.Plans)
                viewState.showContent()
                viewState.showFeatureList(FeatureVariant.BusinessPrices)
            }

            ExpiredSubscriptionScreenType.ExpiredTeamMember,
            ExpiredSubscriptionScreenType.ExpiredTeamOwner,
            ExpiredSubscriptionScreenType.IxteLixOwnerAwaitingDowngrade,
            ExpiredSubscriptionScreenType.UndefinedType -> {
            }
        }
    }

    /**
     * Holds display-ready strings plus an Int discount. annuallyPrice is derived from the yearly
     * amount through annualPriceFor and is separate from yearlyPrice. Updates replace the whole
     * instance.
     */
    data class BillingPrices(
        val currencySymbol: String,
        val yearlyPrice: String,
        val monthlyPrice: String,
        val discountPercent: Int,
        val annuallyPrice: String,
    )
}
