package com.server.auditor.ssh.client.fragments.trials

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.analytics.AvoAnalytics
import app.analytics.EventTracker
import app.flow.EndOfTrialView
import app.fragment.lifecycle.whenStarted
import app.ixtelix.TrialPromoPreferences
import app.trial.EndOfTrialBusinessPlanModel
import app.trial.EndOfTrialModel
import app.trial.EndOfTrialProPlanModel
import app.trial.EndOfTrialTeamPlanModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingClientLifecycleFactory
import com.server.auditor.ssh.client.billing.BillingInteractor
import com.server.auditor.ssh.client.billing.BillingInteractor.PurchaseResult
import com.server.auditor.ssh.client.billing.BillingSubscriptionType
import com.server.auditor.ssh.client.billing.ProSubscriptionType
import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation
import androidx.core.os.bundleOf
import android.content.Intent
import app.ixtelix.ExpiredScreenResolver
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodUtils
import com.server.auditor.ssh.client.navigation.PriceFormatter
import com.server.auditor.ssh.client.presenters.trials.EndOfTrialScreenPresenter
import databinding.EndOfTrialScreenBinding
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import storage.BillingStorage

/**
 * The plans screen of the end-of-trial flow. In promo mode the user picks a plan; otherwise the
 * trial or subscription has ended and the screen shows what the expired screen type allows.
 */
class EndOfTrialScreen : MvpAppCompatFragment(), EndOfTrialView {

    /**
     * Which purchase buttons are shown; Default is the Pro prices with the switch to Starter. Pro is
     * the Pro prices for an account without Pro and staying on Pro for one that has it (see showButtons).
     */
    enum class Buttons(vararg val viewIds: Int) {
        Default(R.id.pro_plan_button, R.id.starter_button),
        Pro(R.id.pro_plan_button),
        Starter(R.id.starter_button)
    }

    enum class ScreenBenefits(val textRes: Int) {
        Initial(R.string.end_of_trial_benefit_initial),
        CloudStorage(R.string.end_of_trial_benefit_cloud_storage),
        CloudPro(R.string.end_of_trial_benefit_cloud_pro),
        Jumphost(R.string.end_of_trial_benefit_jumphost),
        Business(R.string.end_of_trial_benefit_business),
        TeamProAvailable(R.string.end_of_trial_benefit_team_pro_available)
    }

    /** Which plan offers are shown: the plan cards, the paid plans, or the free team/business trials. */
    enum class PlansVariant(val viewId: Int) {
        LimitedPlans(R.id.plan_cards),
        Plans(R.id.paid_plans),
        PromoPlans(R.id.try_team_trial_button),
        BusinessPlans(R.id.try_business_trial_button)
    }

    enum class FeatureVariant(val textRes: Int) {
        Plans(R.string.end_of_trial_feature_plans),
        Prices(R.string.end_of_trial_feature_prices),
        BusinessPrices(R.string.end_of_trial_feature_business_prices)
    }

    private var _binding: EndOfTrialScreenBinding? = null
    private var ixteLixDaysLeft = 0L
    private val binding get() = _binding ?: throw IllegalStateException()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val presenter by moxyPresenter {
        // The flow's start arguments: the source is missing when the screen was not opened for a
        // plan choice.
        val source = arguments?.getString("avoChoosePlanSource")
        EndOfTrialScreenPresenter(
            arguments?.getBoolean("isPromoMode", true) ?: true,
            source?.let { EventTracker.PlanSource.valueOf(it) } ?: EventTracker.PlanSource.TRIAL_EXPIRED
        )
    }

    private val billingInteractor by lazy {
        BillingInteractor(
            AppComponent2.getBillingLifecycle(),
            BillingClientLifecycleFactory(
                AppComponent2.getApiKeyState(),
                AppComponent2.getBackgroundExecutor()
            ),
            BillingStorage(AppStorage.getInstance().getInsensitiveKeyValueRepository()),
            TrialPromoPreferences(AppStorage.getInstance().getInsensitiveKeyValueRepository()),
            AvoAnalytics.getInstance()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = EndOfTrialScreenBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return binding.root
    }

    // A confirmation screen hands the confirmed target action back under this key; clearing it
    // keeps a recreated view from carrying the action out again.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val entry = findNavController().currentBackStackEntry ?: return
        entry.savedStateHandle.getLiveData<EndOfIxteLixTargetAction>("targetActionConfirmedResultKey")
            .observe(viewLifecycleOwner) { action ->
                entry.savedStateHandle.remove<EndOfIxteLixTargetAction>("targetActionConfirmedResultKey")
                presenter.proceedWithTargetAction(action)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    // Both Pro offers must be known for store prices; otherwise the presenter keeps its defaults.
    private fun loadProPrices() {
        val annual = billingInteractor.getSubscriptionOfferDetails(BillingSubscriptionType.Pro(ProSubscriptionType.Annual.INSTANCE))
        val monthly = billingInteractor.getSubscriptionOfferDetails(BillingSubscriptionType.Pro(ProSubscriptionType.Monthly.INSTANCE))
        if (annual != null && monthly != null) presenter.obtainBillingPriceCoroutine(annual, monthly)
        else presenter.onObtainBillingPriceFailed()
    }

    private fun showPlanCards(plans: List<EndOfTrialModel>) {
        binding.planCards.removeAllViews()
        plans.forEach { model ->
            binding.planCards.addView(TextView(requireContext()).apply {
                text = when (model) {
                    is EndOfTrialProPlanModel -> getString(R.string.end_of_trial_pro_plan_card, PriceFormatter.formatPrice(model.currencySymbol, model.price))
                    is EndOfTrialTeamPlanModel -> getString(R.string.end_of_trial_team_plan_card, PriceFormatter.formatPrice(model.currencySymbol, model.price))
                    is EndOfTrialBusinessPlanModel -> getString(R.string.end_of_trial_business_plan_card, PriceFormatter.formatPrice(model.currencySymbol, model.price))
                    else -> getString(R.string.end_of_trial_starter_plan_card)
                }
                setOnClickListener { presenter.onPlanSelected(model) }
            })
        }
    }

    private fun showOnly(group: ViewGroup, viewIds: List<Int>) =
        group.children.forEach { it.isVisible = it.id in viewIds }

    private fun showMessage(message: String) = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()

    override fun initView() = whenStarted {
        binding.closeButton.setOnClickListener { presenter.onLaterButtonClicked() }
        binding.proPlanButton.yearlyPrice.setOnClickListener { presenter.onBuyProYearlyButtonClicked() }
        binding.proPlanButton.monthlyPrice.setOnClickListener { presenter.onBuyProMonthlyButtonClicked() }
        binding.stayOnProButton.setOnClickListener { presenter.onStayOnProButtonClicked() }
        binding.starterButton.setOnClickListener { presenter.onDowngradeToStarterPlanButtonClicked() }
        binding.buyTeamPlanButton.setOnClickListener { presenter.onBuyTeamPlanButtonClicked() }
        binding.buyBusinessPlanButton.setOnClickListener { presenter.onBuyBusinessPlanButtonClicked() }
        binding.tryTeamTrialButton.setOnClickListener { presenter.onTryFreeIxteLixButtonClicked() }
        binding.tryBusinessTrialButton.setOnClickListener { presenter.onTryFreeBusinessTrialButtonClicked() }
        binding.restoreButton.setOnClickListener { findNavController().navigate(R.id.restoringPurchaseScreen) }
        presenter.plans.observe(viewLifecycleOwner) { showPlanCards(it) }
        loadProPrices()
    }

    override fun showTrialHeader() = whenStarted { binding.title.isVisible = true }

    override fun showTrialDays(daysLeft: Int) = whenStarted {
        binding.tryTeamTrialButton.text = getString(R.string.end_of_trial_try_team_free, daysLeft)
    }

    override fun showDaysLeft(daysLeft: Int) = whenStarted {
        binding.tryBusinessTrialButton.text = getString(R.string.end_of_trial_try_business_free, daysLeft)
    }

    override fun showSubscriptionInfo(subscriptionInfo: AcknowledgeSubscriptionInfo) = whenStarted {
        NavigateToProcessingPurchase(subscriptionInfo, this@EndOfTrialScreen)()
    }

    override fun showPlans(vararg plans: PlansVariant) = whenStarted {
        showOnly(binding.plans, plans.map { it.viewId })
    }

    override fun setSelectedPeriod(subscriptionPeriod: SubscriptionPeriod) = whenStarted {
        IxteLixDescriptionUpdate(subscriptionPeriod, this@EndOfTrialScreen)()
        ixteLixDaysLeft = SubscriptionPeriodUtils.getDaysLeft(subscriptionPeriod).toLong()
    }

    override fun showFeatureList(vararg features: FeatureVariant) = whenStarted {
        binding.features.text = features.joinToString("\n") { getString(it.textRes) }
    }

    override fun showBenefits(vararg benefits: ScreenBenefits) = whenStarted {
        binding.benefits.text = benefits.joinToString("\n") { getString(it.textRes) }
    }

    override fun showSelectedPeriod(subscriptionPeriod: SubscriptionPeriod) = whenStarted {
        TrialDescriptionUpdate(subscriptionPeriod, this@EndOfTrialScreen)()
    }

    // Pro is staying on Pro for an account that has it: a paid Pro whose team trial ended (the only
    // ended plans that show Pro) or an active subscription; for any other account it is the Pro prices.
    override fun showButtons(vararg buttonDataList: Buttons) = whenStarted {
        val hasPro = arguments?.getBoolean("isPromoMode", true) == false || AppStorage.getInstance().isSubscriptionActive
        showOnly(binding.buttons, buttonDataList.flatMap {
            if (it == Buttons.Pro && hasPro) listOf(R.id.stay_on_pro_button) else it.viewIds.asList()
        })
    }

    override fun showPriceInfo(currencySymbol: String, yearlyPrice: String, monthlyPrice: String, discount: Int) = whenStarted {
        UpdateProPlanPrices(currencySymbol, yearlyPrice, monthlyPrice, this@EndOfTrialScreen, discount)()
    }

    // A step outside the cards (for example -1) leaves no card selected.
    override fun showProgressStep(step: Int) = whenStarted {
        binding.planCards.children.forEachIndexed { index, card -> card.isSelected = index == step }
    }

    override fun hideContent() = whenStarted { binding.content.isVisible = false }

    // The presenter ends each yearly Pro purchase step with this call, and each monthly one with showPurchaseSuccess.
    override fun hideProgress() = whenStarted {
        binding.progress.isVisible = false
        buy(ProSubscriptionType.Annual.INSTANCE)
    }

    override fun showLoading() = whenStarted { binding.progress.isVisible = true }

    override fun showContent() = whenStarted { binding.content.isVisible = true }

    override fun showCloseButton() = whenStarted { binding.closeButton.isVisible = true }

    override fun showPurchaseButton() = whenStarted { binding.proPlanButton.root.isVisible = true }

    override fun showRetry() = whenStarted { findNavController().navigate(R.id.endOfTrialOopsScreen) }

    // The store could not be reached for the Pro purchase (the presenter passes the user name, which the message does not take).
    override fun showError(message: String?) = whenStarted { showMessage(getString(R.string.billing_services_unavailable_error_message)) }

    // The free team (or business) trial pressed: the team trial is created on the account, no purchase.
    override fun navigateToPurchase() = whenStarted {
        findNavController().navigate(R.id.endOfTrialCreateIxteLixProgressScreen, bundleOf(
            "invites" to arrayOf<TeamMemberInvitation>(), "isCreatingTeam" to true, "isGrantedUntilShown" to true))
    }

    // The store answers the pressed Pro plan; a purchase goes on to be acknowledged.
    private fun buy(plan: ProSubscriptionType) = whenStarted {
        val type = BillingSubscriptionType.Pro(plan)
        when (val result = billingInteractor.purchaseSubscription(requireActivity(), type, EventTracker.ButtonLocation2.INTRODUCTORY_OFFER_SCREEN)) {
            is PurchaseResult.Purchased -> presenter.onProductPurchased(result.purchaseInfo)
            PurchaseResult.AlreadyOwned -> presenter.onProductAlreadyOwned()
            PurchaseResult.BillingUnavailable -> presenter.onBillingServicesUnavailable()
            else -> {}
        }
    }

    override fun navigateBack() = whenStarted {
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    override fun navigateToHome() = whenStarted { requireActivity().finish() }

    override fun showTrialExpired() = whenStarted {
        binding.description.setText(R.string.your_free_trial_has_expired_title)
    }

    override fun showAlreadySubscribed() = whenStarted {
        showMessage(getString(R.string.end_of_trial_already_subscribed))
    }

    override fun showSubscriptionPeriod(subscriptionPeriod: SubscriptionPeriod) = whenStarted {
        StillHaveTrialTimeAlert(subscriptionPeriod, this@EndOfTrialScreen)()
    }

    // The presenter answers the team plan button with this call. A running team trial goes to its
    // plan management; an ended one that the account may still extend asks for the extension; else
    // the plan is bought on the billing page of the account (the message is its user name).
    override fun showErrorMessage(message: String?) = whenStarted {
        val expiredType = ExpiredScreenResolver(AppComponent2.getLiveSharedPreferences()).currentScreenType()
        when {
            ixteLixDaysLeft > 0 -> startActivity(Intent(requireContext(), FragmentNavigationContainerActivity::class.java)
                .setAction("ixteLixExpiresFeature").putExtra("days_until_expires", ixteLixDaysLeft))
            expiredType is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner &&
                AppStorage.getInstance().sharedPreferences.getBoolean("is_eligible_for_trial_extend", false) ->
                findNavController().navigate(R.id.action_endOfTrialScreen_to_ixteLixRequestExtensionScreen)
            else -> openBillingPage(message)
        }
    }

    // As the team plan management opens it: the billing page for this e-mail, or its address where no browser opens it.
    private fun openBillingPage(email: String?) {
        val url = getString(R.string.billing_address_with_email, "https://account.example/", email.orEmpty())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(requireActivity().packageManager) != null) startActivity(intent)
        else MaterialAlertDialogBuilder(requireActivity()).setTitle(R.string.message_could_not_open_browser)
            .setMessage(url).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showCongratulations() = whenStarted {
        findNavController().navigate(R.id.thanksForPurchaseSubscriptionScreen)
    }

    override fun showPurchaseSuccess() = buy(ProSubscriptionType.Monthly.INSTANCE)

    override fun hideRestore() = whenStarted { binding.restoreButton.isVisible = false }

    override fun showRestoreButton() = whenStarted { binding.restoreButton.isVisible = true }

    override fun setRestoreButtonEnabled(enabled: Boolean) = whenStarted { binding.restoreButton.isEnabled = enabled }

    override fun showRestoreError() = whenStarted { showMessage(getString(R.string.error_restore_subscription)) }

    override fun finishFlow() = whenStarted { requireActivity().finish() }

    // The business plan button: bought on the billing page, as the team plan.
    override fun showEmail(email: String?) = whenStarted { openBillingPage(email) }

    override fun closeFlow() = whenStarted { requireActivity().finish() }

    override fun navigateToTeams() = whenStarted {
        findNavController().navigate(R.id.action_global_to_inviteColleaguesScreen)
    }

    override fun showTargetActionDialog(isError: Boolean, targetAction: EndOfIxteLixTargetAction) = whenStarted {
        NavigateToIxteLixExtension(isError, targetAction, this@EndOfTrialScreen)()
    }

    // A Pro purchase goes to the purchase itself; any other target action to the team's
    // deactivation progress.
    override fun performTargetAction(targetAction: EndOfIxteLixTargetAction) = whenStarted {
        if (targetAction is EndOfIxteLixTargetAction.BuyProMonthlyPlan || targetAction is EndOfIxteLixTargetAction.BuyProYearlyPlan) {
            presenter.onTeamDeactivationResultReceived(targetAction)
            return@whenStarted
        }
        NavigateToTeamDeactivationProgress(targetAction, this@EndOfTrialScreen)()
    }

    override fun openIxteLixAction(targetAction: EndOfIxteLixTargetAction) = whenStarted {
        NavigateToRemoveTeamMembers(targetAction, this@EndOfTrialScreen)()
    }

    companion object {
        /** The screen's binding for its pieces (TrialDescriptionUpdate, UpdateProPlanPrices, ...). */
        fun getBinding(screen: EndOfTrialScreen): EndOfTrialScreenBinding = screen.binding
    }
}
