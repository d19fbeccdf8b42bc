/*
 * Fragment screen for restoring a purchase, which takes its orders from
 * RestoringPurchasePresenter. When the presenter calls restoreSubscription, the fragment runs
 * BillingInteractor.restorePurchases and reports the result back as restored or not restored.
 * initView starts two listeners: a progress-view callback that tells the presenter when progress
 * reaches 1, and a back-stack saved-state listener that forwards retry requests. From attach to
 * detach, back presses go to the presenter. The view binding exists only between onCreateView and
 * onDestroyView.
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
import app.analytics.AvoAnalytics
import app.fragment.lifecycle.whenStarted
import app.zentevel.RestoringPurchaseDirections
import app.mvp.views.RestoreSubscriptionView
import app.ixtelix.TrialPromoPreferences
import databinding.RestoringPurchaseBinding
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.billing.BillingClientLifecycleFactory
import com.server.auditor.ssh.client.billing.BillingInteractor
import com.server.auditor.ssh.client.presenters.account.RestoringPurchasePresenter
import insets.InsetsListener
import storage.BillingStorage
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class RestoringPurchaseScreen : MvpAppCompatFragment(), RestoreSubscriptionView {
    companion object

    private var binding: RestoringPurchaseBinding? = null
    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView, so every caller
     * must run while the view exists.
     */
    private val bindingInstance get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { RestoringPurchasePresenter() }
    /**
     * Built once, when the fragment is constructed, from AppComponent2 and AppStorage lookups, so
     * those must already be usable at that point.
     */
    private val billingLifecycleManager =
        BillingInteractor(
            AppComponent2.getBillingLifecycle(),
            BillingClientLifecycleFactory(
                AppComponent2.getApiKeyState(),
                AppComponent2.getBackgroundExecutor()
            ),
            BillingStorage(AppStorage.getInstance().insensitiveKeyValueRepository),
            TrialPromoPreferences(AppStorage.getInstance().insensitiveKeyValueRepository),
            AvoAnalytics.getInstance()
        )

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the dispatcher calls it only while
        // the fragment is at least started; onDetach also removes it explicitly.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onBackPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun restoreSubscription() {
        whenStarted {
            when (billingLifecycleManager.restorePurchases()) {
                // Success is the only result that reports a restored subscription.
                BillingInteractor.RestoreResult.Success -> presenter.onSubscriptionRestored()
                // Every outcome other than Success counts as not restored.
                BillingInteractor.RestoreResult.NotFound,
                BillingInteractor.RestoreResult.RegistrationRequired,
                BillingInteractor.RestoreResult.Error,
                BillingInteractor.RestoreResult.Unavailable -> {
                    presenter.onSubscriptionNotRestored()
                }
            }
        }
    }

    override fun initView() {
        whenStarted {
            // Both listeners use the binding and the navigation back stack, so they can only start
            // once the view has been created.
            startProgressObservation()
            startRetryObservation()
        }
    }

    override fun navigateToThanksForPurchaseScreen() {
        whenStarted {
            val action = RestoringPurchaseDirections.toThanksForPurchaseScreen()
            findNavController().navigate(action)
        }
    }

    override fun navigateToErrorScreen() {
        whenStarted {
            val action = RestoringPurchaseDirections.toEndOfTrialOopsScreen()
            findNavController().navigate(action)
        }
    }

    override fun completeProgressView() {
        whenStarted {
            // The value 1f matches the completion check in startProgressObservation.
            bindingInstance.progressView.setProgress(1f)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super is ignored; the inflated binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = RestoringPurchaseBinding.inflate(inflater, container, false)
        applyWindowInsets()
        return bindingInstance.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to a destroyed view; bindingInstance throws
        // from here on.
        binding = null
    }

    override fun onDetach() {
        // Removed before super.onDetach, pairing with the registration in onAttach; each later
        // attach creates a new callback.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun applyWindowInsets() {
        val applyInsetsListener = InsetsListener(
            WindowInsetsCompat.Type.ime(),
            WindowInsetsCompat.Type.systemBars(),
        )
        ViewCompat.setOnApplyWindowInsetsListener(bindingInstance.root, applyInsetsListener)
    }

    private fun startRetryObservation() {
        observeRetryResult()
    }

    private fun observeRetryResult() {
        // If there is no current back-stack entry, nothing is observed and retry requests are not
        // received.
        findNavController().let { navController ->
            val backStackEntry = navController.currentBackStackEntry
            if (backStackEntry != null) {
                backStackEntry.savedStateHandle.getLiveData<Any>(
                    "retryLastRequestResultKey"
                ).observe(viewLifecycleOwner) {
                    presenter.onRetryLastRequest()
                    // The key is removed after handling, so a stored value is not delivered again
                    // when a new view re-observes it, and each request triggers only one retry.
                    backStackEntry.savedStateHandle.remove<Any>("retryLastRequestResultKey")
                }
            }
        }
    }

    private fun startProgressObservation() {
        // Intermediate values such as 0.5 are ignored; at exactly 1f the callback is cleared
        // before notifying, so onSuccessAnimationComplete runs at most once.
        bindingInstance.progressView.setCallback { progress ->
            // Progress reached its end: stop listening and notify the presenter
            if (progress == 1f) {
                bindingInstance.progressView.setCallback(null)
                presenter.onSuccessAnimationComplete()
            }
        }
    }
}
