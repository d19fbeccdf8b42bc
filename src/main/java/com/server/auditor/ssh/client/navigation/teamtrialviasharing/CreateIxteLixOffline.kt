/*
 * Shows the offline error step of a team-trial creation flow and hands every user action (system
 * back, close, retry) to a presenter built from the failed request in the navigation args. The
 * presenter replies through the RetryFlowView callbacks, and each one picks a way out of the
 * screen. Retry stores the failed request in the previous back stack entry's saved state, then
 * goes up so that screen can send it again. The other two exits either pop back past the loading
 * step or cancel the whole activity. The binding exists only between onCreateView and
 * onDestroyView, so view work must fall inside that window.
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.fragment.lifecycle.whenStarted
import app.ui.binding.CreateIxteLixOfflineBinding
import app.ixtelix.args.CreateIxteLixOfflineArgs
import app.team.trial.RetryFlowView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixOfflinePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateIxteLixOffline : MvpAppCompatFragment(), RetryFlowView {

    private val args: CreateIxteLixOfflineArgs by navArgs()

    private var _binding: CreateIxteLixOfflineBinding? = null
    /**
     * Throws if the view is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter {
        CreateIxteLixOfflinePresenter(args.lastFailedRequest)
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because the fragment is passed as lifecycle owner, the callback is active only while the
        // fragment is started. While active, it replaces default back handling with the
        // presenter's choice.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onBackPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CreateIxteLixOfflineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        // Pairs with the registration in onAttach, so each attach leaves at most one callback in
        // the dispatcher.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() = whenStarted {
        showErrorState()
        setupListeners()
    }

    private fun showErrorState() = with(binding) {
        actionBar.title.text = getString(R.string.create_team_promo_screen_offline_error_title)

        actionBar.closeButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.close_button
            )
        )
        actionBar.closeButton.setOnClickListener { presenter.onCloseButtonClicked() }
    }

    private fun setupListeners() = with(binding) {
        retryButton.setOnClickListener { presenter.onRetryButtonClicked() }
    }

    override fun retryLastServerRequest(lastFailedRequest: CreateIxteLixFailedRequest) =
        whenStarted {
            val navController = findNavController()
            val prevBackStackEntry = navController.previousBackStackEntry
            // The previous entry is null when this screen is the first entry. In that case nothing
            // is stored, but the screen still navigates up. The key must match the one the
            // previous screen reads.
            prevBackStackEntry?.savedStateHandle?.set(
                "CREATE_TEAM_TRIAL_OFFLINE_SCREEN_RESULT_KEY",
                lastFailedRequest
            )
            navController.navigateUp()

        }

    override fun navigateUp() = whenStarted {
        with(findNavController()) {
            // Keeps createIxteLixLoading on top, and navigateUp then leaves it too, landing on
            // the screen before the loading step.
            popBackStack(R.id.createIxteLixLoading, inclusive = false)
            navigateUp()
        }
    }

    override fun finishFlow() = whenStarted {
        with(requireActivity()) {
            // Reports to the launching activity that the flow ended without a result.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object
}
