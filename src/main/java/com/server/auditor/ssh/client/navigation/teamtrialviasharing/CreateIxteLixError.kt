/*
 * Shows an error screen for a failed server request and sends every user action to a presenter
 * built from the navigation arguments, namely the failed request and an error message. The
 * presenter answers through the ErrorView methods, each run inside whenStarted. Retry hands the
 * failed request to the previous back stack entry and goes up, navigateUp returns past the loading
 * screen, and finishFlow cancels the activity. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixErrorPresenter
import app.team.trial.ErrorView
import app.ui.binding.CreateIxteLixErrorBinding
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.ixtelix.args.CreateIxteLixErrorArgs
import androidx.navigation.fragment.NavHostFragment

class CreateIxteLixError : MvpAppCompatFragment(), ErrorView {
    private val viewModel by navArgs<CreateIxteLixErrorArgs>()
    /**
     * The presenter is built from the navigation arguments, so those arguments must be present the
     * first time it is accessed.
     */
    private val presenter by moxyPresenter { CreateIxteLixErrorPresenter(viewModel.lastFailedRequest,
        viewModel.errorMessage
    ) }

    private var binding: CreateIxteLixErrorBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, because binding is null then.
     */
    private val bindingNotNull: CreateIxteLixErrorBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun initView() {
        whenStarted {
            initErrorViews()
            initRetryButtonListener()
        }
    }

    override fun retryLastServerRequest(lastFailedRequest: CreateIxteLixFailedRequest) {
        whenStarted {
            NavHostFragment.findNavController(this@CreateIxteLixError).apply {
                // Hand the failed request back to the previous screen so it can be retried
                previousBackStackEntry?.savedStateHandle?.set(
                    "CREATE_TEAM_TRIAL_ERROR_SCREEN_RESULT_KEY", lastFailedRequest)
                // The result is stored before leaving, so it is already in place when the previous
                // entry becomes current again.
                navigateUp()
            }
        }
    }

    override fun updateErrorDescription(description: String) {
        whenStarted {
            bindingNotNull.subtitleText.setText(description)
        }
    }

    override fun navigateUp() {
        whenStarted {
            NavHostFragment.findNavController(this@CreateIxteLixError).apply {
                // With inclusive set to false, createIxteLixLoading stays on top of the stack, so
                // the following navigateUp moves up from the loading screen rather than from this
                // one.
                popBackStack(R.id.createIxteLixLoading, false)
                navigateUp()
            }
        }
    }

    override fun finishFlow() {
        whenStarted {
            requireActivity().apply {
                // RESULT_CANCELED tells the caller that the flow ended without success.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is bound to this fragment as lifecycle owner and sends system back presses
        // to the presenter instead of popping the stack. It is removed again in onDetach.
        onBackPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackPressed()
            }.apply {
                isEnabled = true
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CreateIxteLixErrorBinding.inflate(inflater, container, false)
        return bindingNotNull.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held; any later bindingNotNull
        // access will throw.
        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun initErrorViews() {
        bindingNotNull.actionBar.title.text = getString(R.string.create_team_promo_screen_oops_error_title)
        bindingNotNull.actionBar.closeButton.setImageDrawable(ContextCompat.getDrawable(
            requireContext(),
            R.drawable.close_button
        ))
        bindingNotNull.actionBar.closeButton.setOnClickListener { presenter.onCloseButtonClicked() }
    }

    private fun initRetryButtonListener() {
        bindingNotNull.retryButton.setOnClickListener { presenter.onRetryButtonClicked() }
    }

    companion object
}
