/*
 * Shows a progress screen while a purchased subscription is acknowledged with billing, then moves
 * to a thanks screen or an error screen. The presenter is built from the navigation arguments and
 * is reached through the SubscriptionView2 methods this fragment overrides. initView hooks up the
 * progress callback and the retry observer. acknowledgeSubscription reports the billing result
 * back to the presenter. completeProgressView fills the bar, and the bar's callback at full
 * progress tells the presenter the animation has ended. The binding exists only between
 * onCreateView and onDestroyView, and the back-press callback exists only between onAttach and
 * onDetach.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import app.analytics.AvoAnalytics
import navigation.ProcessingPurchaseScreenArgs
import app.zentevel.ProcessingPurchaseDirections
import app.fragment.lifecycle.whenStarted
import app.mvp.views.SubscriptionView2
import app.ixtelix.TrialPromoPreferences
import databinding.ProcessingPurchaseBinding
import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import com.server.auditor.ssh.client.billing.BillingClientLifecycleFactory
import com.server.auditor.ssh.client.billing.BillingInteractor
import com.server.auditor.ssh.client.presenters.account.ProcessingPurchasePresenter
import insets.InsetsListener
import storage.BillingStorage
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class ProcessingPurchaseScreen : MvpAppCompatFragment(), SubscriptionView2 {
    /**
     * Null whenever no view exists; read it through getBinding so that misuse fails loudly instead
     * of silently.
     */
    private var binding: ProcessingPurchaseBinding? = null
    private val args: ProcessingPurchaseScreenArgs by navArgs()

    /**
     * Created lazily by moxy, using the subscription info passed in the navigation arguments.
     */
    private val presenter by moxyPresenter {
        ProcessingPurchasePresenter(args.purchasedSubscriptionInfo)
    }

    /**
     * Built in the property initializer, so each fragment instance gets its own interactor when
     * the fragment is constructed, assembled from app-wide components and storage.
     */
    private val billingInteractor: BillingInteractor = BillingInteractor(
        billingLifecycle = AppComponent2.getBillingLifecycle(),
        billingLifecycleFactory = BillingClientLifecycleFactory(
            AppComponent2.getApiKeyState(),
            AppComponent2.getBackgroundExecutor()),
        billingStorage = BillingStorage(AppStorage.getInstance().insensitiveKeyValueRepository),
        trialPromoPreferences = TrialPromoPreferences(AppStorage.getInstance().insensitiveKeyValueRepository),
        tracker = AvoAnalytics.getInstance())

    /**
     * Assigned in onAttach; onDetach relies on that having run before it removes the callback.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ProcessingPurchaseBinding.inflate(inflater, container, false)

        setupWindowInsets()
        return getBinding().root
    }

    private fun setupWindowInsets() {
        // Applies keyboard and system bar insets to the root view so the content is not drawn
        // under them.
        val listener = InsetsListener(WindowInsetsCompat.Type.ime(), WindowInsetsCompat.Type.systemBars())
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root, listener)
    }


    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // While enabled, this replaces the default back navigation, so a back press only calls the
        // presenter's onCleared and does not leave the screen by itself.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onCleared()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun initView() {
        // Both hooks use the binding and the nav controller, so they are deferred inside
        // whenStarted.
        whenStarted {
            setupProgressCallback()
            observeRetryRequests()
        }
    }

    override fun navigateToThanksForPurchaseScreen() {
        whenStarted {
            val directions = ProcessingPurchaseDirections.toThanksForPurchaseScreen()
            findNavController().navigate(directions)
        }
    }

    override fun navigateToErrorScreen() {
        whenStarted {
            // Any failure reported by the presenter ends on the end-of-trial oops screen.
            val directions = ProcessingPurchaseDirections.toEndOfTrialOopsScreen()
            findNavController().navigate(directions)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupProgressCallback() {
        // Notify the presenter once the progress animation has reached its end
        getBinding().progressView.setCallback { progress ->
            if(progress == 1f) {
                // The callback is cleared before the presenter is notified, so
                // onSuccessAnimationComplete fires once even if progress reports 1f again.
                getBinding().progressView.setCallback(null)
                presenter.onSuccessAnimationComplete()
            }
        }
    }

    override fun completeProgressView() {
        whenStarted {
            getBinding().progressView.setProgress(1f)
        }
    }

    override fun acknowledgeSubscription(purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) {
        whenStarted {
            // The boolean result alone decides which presenter method is called: true means
            // acknowledged, false means not.
            val isPurchaseAcknowledged = billingInteractor.acknowledgePurchase(purchasedSubscriptionInfo)

            if(isPurchaseAcknowledged) {
                presenter.onPurchaseAcknowledged()
            } else {
                presenter.onPurchaseNotAcknowledged()
            }
        }
    }

    private fun observeRetryRequests() {
        val backStackEntry = findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            // Any value stored under this key triggers a retry. The key is removed afterwards
            // because LiveData redelivers its latest value to a new observer, which would repeat
            // the retry when the view is recreated.
            backStackEntry.savedStateHandle.getLiveData<Any>("retryLastRequestResultKey")
                .observe(viewLifecycleOwner) {
                    presenter.onRetryLastRequest()
                    backStackEntry.savedStateHandle.remove<Any>("retryLastRequestResultKey")
                }
        }
    }

    private fun getBinding(): ProcessingPurchaseBinding {
        // Throws if called before onCreateView or after onDestroyView.
        return binding ?: throw IllegalStateException()
    }

    companion object
}
