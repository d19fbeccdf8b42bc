/*
 * Shows two free-trial subscription offers, annual and monthly, lets the user pick one and start a
 * purchase, and reports every billing outcome back to the presenter. The Moxy presenter drives the
 * screen through the SubscriptionView methods. The fragment runs the matching BillingInteractor
 * call inside a whenCreated block and hands the result to a presenter callback, such as
 * onProductPurchased, onPurchaseAcknowledged or onSubscriptionNotRestored. The view binding exists
 * only between onCreateView and onDestroyView. Back presses go to the presenter from onAttach
 * until onDetach.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import app.analytics.AvoAnalytics
import app.analytics.EventTracker
import app.ui.binding.IntroductoryOfferBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingClientLifecycleFactory
import com.server.auditor.ssh.client.billing.BillingInteractor
import com.server.auditor.ssh.client.billing.BillingInteractor.PurchaseResult
import com.server.auditor.ssh.client.billing.BillingInteractor.RestoreResult
import com.server.auditor.ssh.client.billing.BillingSubscriptionType
import com.server.auditor.ssh.client.billing.ProSubscriptionType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.presenters.IntroductoryOfferPresenter
import com.server.auditor.ssh.client.presenters.IntroductoryOfferPresenter.TrialPeriod
import app.dialogs.ProgressDialogBuilder
import app.fragment.lifecycle.whenCreated
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import storage.BillingStorage
import app.ixtelix.TrialPromoPreferences
import app.util.SnackbarUtils
import app.util.SpanUtils
import app.util.applyTextGradient
import app.mvp.view.SubscriptionView
import java.util.Calendar
import java.util.Locale

class IntroductoryOfferScreen : MvpAppCompatFragment(), SubscriptionView {
    companion object {
        /**
         * Month names in the charge-date text are always rendered in English, whatever the device
         * locale is.
         */
        private val englishLocale = Locale.ENGLISH
    }

    /**
     * The presenter comes from moxyPresenter and calls the SubscriptionView overrides below, for
     * example initView, buySubscription and selectIntroductoryOffer.
     */
    private val presenter by moxyPresenter { IntroductoryOfferPresenter() }
    /**
     * This is non-null only from onCreateView until onDestroyView.
     */
    private var _binding: IntroductoryOfferBinding? = null
    /**
     * This throws IllegalStateException if it is read while _binding is null, for example from a
     * view callback that runs after the view has been destroyed.
     */
    private val binding: IntroductoryOfferBinding
        get() = _binding ?: throw IllegalStateException()
    /**
     * This is assigned in onAttach and removed in onDetach.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * This is built from app-wide singletons when the fragment is constructed. Every offer lookup,
     * purchase, acknowledgement and restore on this screen goes through this one instance.
     */
    private val billingInteractor = BillingInteractor(
        AppComponent2.getBillingLifecycle(),
        BillingClientLifecycleFactory(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor()
        ),
        BillingStorage(AppStorage.getInstance().getInsensitiveKeyValueRepository()),
        TrialPromoPreferences(AppStorage.getInstance().getInsensitiveKeyValueRepository()),
        AvoAnalytics.getInstance()
    )
    /**
     * The dialog is lazy, so requireContext runs only on first use, when a context exists. The
     * single dialog instance is reused by both show and hide.
     */
    private val processingDialog: AlertDialog by lazy {
        ProgressDialogBuilder(requireContext())
            .setMessage(R.string.processing_your_purchase)
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment as lifecycle owner. While it is enabled, a system
        // back press does not pop the back stack; it asks the presenter via onEmptyAction instead.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onEmptyAction()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = IntroductoryOfferBinding.inflate(inflater, container, false)
        // The insets listener is installed before the root view is returned, so padding is applied
        // whenever insets are dispatched to it.
        setupWindowInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun setupWindowInsets() {
        // Top padding equals the status bar height and bottom padding the navigation bar height,
        // so content is not drawn under the system bars. The insets are returned unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            view.updatePadding(
                top = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            return@setOnApplyWindowInsetsListener windowInsets
        }
    }

    /**
     * The charge date is wrapped in IntroductoryOfferGranted.Purchased and passed as the
     * navigation argument to the congratulations screen.
     */
    override fun navigateToCongratulationsScreen(paymentChargeDate: Calendar) {
        whenCreated {
            val directions = IntroductoryOfferScreenDirections.toIntroductoryOfferCongratulationsScreen(
                IntroductoryOfferGranted.Purchased(paymentChargeDate)
            )
            this@IntroductoryOfferScreen.findNavController().navigate(directions)
        }
    }

    /**
     * The flag is forwarded unchanged as the survey screen's navigation argument.
     */
    override fun navigateToBeforeSurveyScreen(allowBackNavigation: Boolean) {
        whenCreated {
            val directions = IntroductoryOfferScreenDirections.toIntroductoryOfferBeforeSurveyScreen(
                allowBackNavigation
            )
            this@IntroductoryOfferScreen.findNavController().navigate(directions)
        }
    }

    override fun initView() {
        whenCreated {
            loadSubscriptions()
            applyTitleGradient()
            setupListeners()
        }
    }

    private fun applyTitleGradient() {
        binding.title.applyTextGradient(
            ContextCompat.getColor(requireContext(), R.color.palette_blue),
            ContextCompat.getColor(requireContext(), R.color.palette_green)
        )
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener {
            presenter.onCloseButtonClicked()
        }

        binding.tryFreeButton.setOnClickListener {
            presenter.onTryFreeButtonClicked()
        }

        // Only the button becoming checked reports to the presenter, and the uncheck callback of
        // the other button is ignored. Each switch therefore yields one presenter call.
        binding.annualIntroductoryOffer.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.onAnnualIntroductoryOfferSelected()
            }
        }

        binding.monthlyIntroductoryOffer.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.onMonthlyIntroductoryOfferSelected()
            }
        }
    }

    /**
     * Both offers are required. If either lookup returns null, the whole load is reported as a
     * failure; for example, an annual offer found with a null monthly one still calls
     * onObtainBillingOffersFailed.
     */
    private fun loadSubscriptions() {
        val annualIntroductoryOfferRequest =
            billingInteractor.getSubscriptionOfferDetails(BillingSubscriptionType.Pro(ProSubscriptionType.AnnualFreeTrial.INSTANCE))
        val monthlyIntroductoryOfferRequest =
            billingInteractor.getSubscriptionOfferDetails(BillingSubscriptionType.Pro(ProSubscriptionType.MonthlyFreeTrial.INSTANCE))
        if (annualIntroductoryOfferRequest != null && monthlyIntroductoryOfferRequest != null) {
            presenter.onObtainBillingOffersSuccess(
                annualIntroductoryOfferRequest,
                monthlyIntroductoryOfferRequest
            )
        } else {
            presenter.onObtainBillingOffersFailed()
        }
    }

    override fun showCantRestoreSubscriptionErrorMessage() {
        whenCreated {
            // The Contact us button routes through the presenter, which decides what to open, for
            // example openSupportSitePage.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.subscription_not_restored_title)
                .setMessage(R.string.subscription_not_restored)
                .setPositiveButton(R.string.contact_us) { dialog, _ ->
                    presenter.onContactSupportButtonClicked()
                    // The presenter is notified before the dialog is dismissed.
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.close) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    override fun showBillingServicesUnavailableMessage() {
        whenCreated {
            SnackbarUtils.makeInfoSnackbarFromRes(
                requireContext(),
                requireView(),
                R.string.billing_services_unavailable_error_message,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun buySubscription(subscriptionType: BillingSubscriptionType.Pro) {
        whenCreated {
            // An existing subscription short-circuits to the same onProductAlreadyOwned path as a
            // PurchaseResult.AlreadyOwned outcome, without launching the billing flow.
            if (billingInteractor.isSubscriptionOwned()) {
                presenter.onProductAlreadyOwned()
                return@whenCreated
            }
            when (
                val purchaseResult = billingInteractor.purchaseSubscription(
                    requireActivity(),
                    subscriptionType,
                    EventTracker.ButtonLocation2.INTRODUCTORY_OFFER_SCREEN
                )
            ) {
                is PurchaseResult.Purchased -> {
                    // The purchase info goes to the presenter, which can then call
                    // acknowledgePurchasedSubscription.
                    presenter.onProductPurchased(purchaseResult.purchaseInfo)
                }

                PurchaseResult.AlreadyOwned -> {
                    presenter.onProductAlreadyOwned()
                }

                PurchaseResult.BillingUnavailable -> {
                    presenter.onBillingServicesUnavailable()
                }

                // Cancellation and failure produce no presenter call, so the screen stays as it is
                // and the user can try again.
                PurchaseResult.Canceled,
                PurchaseResult.Failed -> {}
            }
        }
    }

    override fun acknowledgePurchasedSubscription(purchasedSubscription: AcknowledgeSubscriptionInfo) {
        whenCreated {
            // The boolean result alone selects which presenter callback runs.
            val isAcknowledged = billingInteractor.acknowledgePurchase(purchasedSubscription)
            if (isAcknowledged) {
                presenter.onPurchaseAcknowledged()
            } else {
                presenter.onPurchaseNotAcknowledged()
            }
        }
    }

    override fun showProcessingPurchaseDialog() {
        whenCreated {
            // The isShowing guards make repeated show or hide calls harmless.
            if (!processingDialog.isShowing) {
                processingDialog.show()
            }
        }
    }

    override fun hideProcessingPurchaseDialog() {
        whenCreated {
            if (processingDialog.isShowing) {
                // hide rather than dismiss keeps the lazily created dialog, so it can be shown
                // again later.
                processingDialog.hide()
            }
        }
    }

    override fun updateAnnualIntroductoryOfferButton(freeDays: Int, pricePerYear: String, pricePerMonth: String) {
        whenCreated {
            val primaryText = getString(
                R.string.introductory_offer_free_days,
                freeDays
            )
            val secondaryText = getString(
                R.string.annual_introductory_offer_price,
                pricePerYear,
                pricePerMonth
            )
            // The button text becomes the free-days line, a newline, then the price line, with
            // bold applied to the first match of the free-days text, that is, the first line.
            binding.annualIntroductoryOffer.text = SpanUtils.setSpanOnFirstMatch(
                SpannableStringBuilder(primaryText)
                    .append("\n")
                    .append(secondaryText),
                primaryText,
                StyleSpan(Typeface.BOLD)
            )
        }
    }

    /**
     * This uses the same two-line layout as the annual button, but the price line takes a single
     * price argument.
     */
    override fun updateMonthlyIntroductoryOfferButton(freeDays: Int, price: String) {
        whenCreated {
            val primaryText = getString(
                R.string.introductory_offer_free_days,
                freeDays
            )
            val secondaryText = getString(
                R.string.monthly_introductory_offer_price,
                price
            )
            binding.monthlyIntroductoryOffer.text = SpanUtils.setSpanOnFirstMatch(
                SpannableStringBuilder(primaryText)
                    .append("\n")
                    .append(secondaryText),
                primaryText,
                StyleSpan(Typeface.BOLD)
            )
        }
    }

    override fun restoreSubscription() {
        whenCreated {
            // Every outcome except Success goes to the same
            // not-restored path.
            when (billingInteractor.restorePurchases()) {
                RestoreResult.RegistrationRequired,
                RestoreResult.Error,
                RestoreResult.NotFound,
                RestoreResult.Unavailable -> {
                    presenter.onSubscriptionNotRestored()
                }

                RestoreResult.Success -> {
                    presenter.onSubscriptionRestored()
                }
            }
        }
    }

    override fun updatePaymentChargeInfo(paymentChargeDate: Calendar) {
        whenCreated {
            // For example, a Calendar set to 5 March gives "March 5", which is inserted into the
            // first-charge string.
            val dueDayOfMonth = paymentChargeDate.get(Calendar.DAY_OF_MONTH)
            val monthName =
                paymentChargeDate.getDisplayName(Calendar.MONTH, Calendar.LONG, englishLocale)
            val formattedDate = "$monthName $dueDayOfMonth"
            binding.paymentChargeInfo.text = getString(
                R.string.first_charge_will_be_due_on_date,
                formattedDate
            )
        }
    }

    override fun selectIntroductoryOffer(selectedIntroductoryOffer: TrialPeriod) {
        whenCreated {
            val selectedIntroductoryOfferId = when (selectedIntroductoryOffer) {
                is TrialPeriod.AnnualFreeTrial -> {
                    binding.annualIntroductoryOffer.id
                }

                is TrialPeriod.MonthlyFreeTrial -> {
                    binding.monthlyIntroductoryOffer.id
                }
            }
            // RadioGroup.check does nothing when the id is already checked. Clearing first makes
            // the target button go from unchecked to checked, so its change listener fires and
            // notifies the presenter even if that offer was already selected.
            binding.introductoryOffersGroup.clearCheck()
            binding.introductoryOffersGroup.check(selectedIntroductoryOfferId)
        }
    }

    override fun openSupportSitePage() {
        whenCreated {
            // The support address is read from a string resource, not built here.
            val url = getString(R.string.support_new_request_url)
            openUrl(url)
        }
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // resolveActivity returns null when no installed app handles ACTION_VIEW for this Uri. In
        // that case a dialog shows the raw URL text instead of launching an activity.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
