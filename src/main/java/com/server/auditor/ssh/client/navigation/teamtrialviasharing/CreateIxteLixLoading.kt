/*
 * Runs a loading screen that builds a CreateIxteLixLoadingPresenter from the navigation arguments
 * and serves as its ErrorFlowView. The presenter drives the flow by calling back into the
 * fragment. It can ask for a SafetyNet reCAPTCHA check or a Play Integrity token, and it can ask
 * to navigate to the invite, error, throttling or offline destinations. The error and offline
 * destinations send back a CreateIxteLixFailedRequest through this screen's back stack
 * SavedStateHandle, and each one is passed to presenter.retryRequest. Every view-facing action
 * runs inside whenStarted. Back presses stay intercepted from onAttach until onDetach.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixLoadingPresenter
import app.ui.binding.CreateIxteLixLoadingBinding
import app.fragment.lifecycle.whenStarted
import logging.Logger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.ixtelix.args.CreateIxteLixLoadingArgs
import app.team.trial.ErrorFlowView

class CreateIxteLixLoading : MvpAppCompatFragment(), ErrorFlowView {

    /**
     * Arguments are read only when the value is first accessed. If the fragment has no arguments
     * Bundle, checkNotNull throws IllegalStateException with this message.
     */
    private val navArgsDelegate: NavArgsLazy<CreateIxteLixLoadingArgs> =
        NavArgsLazy(CreateIxteLixLoadingArgs::class) {
            checkNotNull(arguments) {
                "Fragment $this has null arguments"
            }
        }

    /**
     * The navigation arguments are read only here, when moxy first creates the presenter.
     */
    private val presenter by moxyPresenter {
        val navArgs: CreateIxteLixLoadingArgs = navArgsDelegate.value
        CreateIxteLixLoadingPresenter(
            navArgs.userEmail,
            navArgs.encodedPassword,
            navArgs.sharingData
        )
    }

    /**
     * Lazy, so the IntegrityManager is created only when the first integrity token is requested.
     */
    private val integrityClientLazy: Lazy<IntegrityManager> = lazy {
        IntegrityManagerFactory.create(requireActivity().applicationContext)
    }

    /**
     * This is non-null only between onCreateView and onDestroyView.
     */
    private var binding: CreateIxteLixLoadingBinding? = null

    /**
     * This throws IllegalStateException if the view is used outside the window in which binding is
     * set.
     */
    private val requiredBinding: CreateIxteLixLoadingBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The value returned by super is discarded. The returned view is the binding root,
        // inflated with attachToRoot false.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CreateIxteLixLoadingBinding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun initView() {
        // The result observers are registered inside whenStarted.
        whenStarted {
            observeResults()
        }
    }

    private fun observeResults() {
        observeOfflineResult()
        observeErrorResult()
    }

    private fun observeErrorResult() {
        val navController = findNavController()
        // This is the entry at the top of the stack when observation starts. If it is null, no
        // result is observed.
        val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<CreateIxteLixFailedRequest>(
            "CREATE_TEAM_TRIAL_ERROR_SCREEN_RESULT_KEY"
        )
            ?.observe(viewLifecycleOwner) { request ->
                presenter.retryRequest(request)
                // The key is cleared after the retry. Otherwise the stored value stays in the
                // handle and could be delivered again to a later observer on the same key.
                savedStateHandle.remove<CreateIxteLixFailedRequest?>(
                    "CREATE_TEAM_TRIAL_ERROR_SCREEN_RESULT_KEY"
                )
            }
    }

    private fun observeOfflineResult() {
        val navController = findNavController()
        val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<CreateIxteLixFailedRequest>(
            "CREATE_TEAM_TRIAL_OFFLINE_SCREEN_RESULT_KEY"
        )
            ?.observe(viewLifecycleOwner) { request ->
                presenter.retryRequest(request)
                // This is cleared for the same reason as the error result, so each offline result
                // triggers at most one retry.
                savedStateHandle.remove<CreateIxteLixFailedRequest?>(
                    "CREATE_TEAM_TRIAL_OFFLINE_SCREEN_RESULT_KEY"
                )
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the binding reference once the view is destroyed, so requiredBinding throws
        // from here on.
        binding = null
    }

    override fun showRecaptcha() {
        whenStarted {
            val client = SafetyNet.getClient(requireActivity())
            client.verifyWithRecaptcha(
                getString(R.string.recaptcha_key)
            ).addOnSuccessListener { response ->
                val token = response.tokenResult
                // A null or empty token counts as a failure, the same as a failed task.
                if (!token.isNullOrEmpty()) {
                    presenter.onReCaptchaVerified(token)
                } else {
                    Logger.log(getString(R.string.recaptcha_empty_token_error))
                    presenter.onReCaptchaFailure()
                }
            }.addOnFailureListener { e ->
                Logger.log(e.message ?: getString(R.string.recaptcha_error))
                presenter.onReCaptchaFailure()
            }
        }
    }

    override fun requestGooglePlayIntegrityToken(playIntegrityNonce: String) {
        whenStarted {
            integrityClientLazy.value.requestIntegrityToken(
                IntegrityTokenRequest.builder()
                    .setNonce(playIntegrityNonce)
                    .build()
            ).apply {
                // Cancellation and failure both report the same failure to the presenter. Only
                // success passes the token on.
                addOnCanceledListener {
                    presenter.onGooglePlayIntegrityTokenFailed()
                }
                addOnFailureListener {
                    presenter.onGooglePlayIntegrityTokenFailed()
                }
                addOnSuccessListener {
                    presenter.onGooglePlayIntegrityTokenReceived(it.token())
                }
            }
        }
    }

    override fun navigateToInviteColleagues(sharingGroupId: Long) {
        whenStarted {
            findNavController().navigate(
                IxteLixLoadingDirections.toInviteColleagues(
                    sharingGroupId
                )
            )
        }
    }

    override fun navigateToErrorScreen(lastFailedRequest: CreateIxteLixFailedRequest) {
        whenStarted {
            val direction = IxteLixLoadingDirections.toError(lastFailedRequest)
            findNavController().navigate(direction)
        }
    }

    override fun navigateToThrottlingScreen(
        lastFailedRequest: CreateIxteLixFailedRequest,
        remainingSeconds: Int?
    ) {
        whenStarted {
            // For example, remainingSeconds = 90 fills the formatted string with 90. A value of 0,
            // a negative value or null selects the undefined-throttle string instead.
            val errorMessage = if (remainingSeconds != null && remainingSeconds > 0) {
                getString(R.string.two_factor_security_token_throttled_mm_ss, remainingSeconds)
            } else {
                getString(R.string.request_throttled_undefined)
            }

            // This uses the same error destination as navigateToErrorScreen, but with an explicit
            // error message.
            val direction =
                IxteLixLoadingDirections.toError(lastFailedRequest).setErrorMessage(errorMessage)
            findNavController().navigate(direction)
        }
    }

    override fun navigateToOfflineScreen(lastFailedRequest: CreateIxteLixFailedRequest) {
        whenStarted {
            val direction = IxteLixLoadingDirections.toOffline(lastFailedRequest)
            findNavController().navigate(direction)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle and is created disabled.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            this,
            false
        ) {
            presenter.doNothing()
        }
        // While enabled, back presses go to presenter.doNothing instead of the default back
        // handling.
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // This removes the callback before detaching, so back handling stops intercepting once the
        // fragment leaves the activity.
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
