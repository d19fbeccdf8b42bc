/*
 * A fragment shows a progress bar while its presenter carries out a team deactivation, then moves
 * to a success or error screen. The presenter is built from the target action in the navigation
 * arguments and drives this view through initView, completeProgressView and the two navigate
 * methods, each deferred until the fragment is started. When the bar reports full progress, the
 * fragment drops its progress callback and tells the presenter. A retry result posted to this back
 * stack entry's saved state makes the presenter repeat its last request, and back presses release
 * presenter resources.
 */
package com.server.auditor.ssh.client.fragments.team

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
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import com.server.auditor.ssh.client.presenters.team.TeamDeactivationProgressScreenPresenter
import databinding.TeamDeactivationProgressScreenBinding
import app.fragment.lifecycle.whenStarted
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.TeamDeactivationProgressScreenArgs
import app.team.trial.EndOfIxteLixView

class TeamDeactivationProgressScreen: MvpAppCompatFragment(), EndOfIxteLixView {

    companion object {
        /**
         * Key under which a retry result is posted into this entry's saved state handle; the
         * stored value itself is never read.
         */
        private const val KEY_RETRY_LAST_REQUEST_RESULT = "retryLastRequestResultKey"
    }

    private val viewModel: TeamDeactivationProgressScreenArgs by navArgs()

    private val presenter by moxyPresenter {
        TeamDeactivationProgressScreenPresenter(viewModel.endOfIxteLixTargetAction)
    }

    private var _binding: TeamDeactivationProgressScreenBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException.
     */
    private val binding: TeamDeactivationProgressScreenBinding
        get() = _binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        with(requireActivity().onBackPressedDispatcher) {
            // The callback is bound to this fragment's lifecycle and enabled at once, so a back
            // press runs releaseResources in place of the dispatcher's default back handling.
            onBackPressedCallback = addCallback(this@TeamDeactivationProgressScreen) {
                presenter.releaseResources()
            }
            onBackPressedCallback.isEnabled = true
        }
    }

    override fun initView() {
        whenStarted {
            initTitle()
            initProgressListener()
            initRetry()
        }
    }

    override fun navigateToErrorScreen() {
        whenStarted {
            val action = TeamDeactivationProgressScreenDirections.actionTeamDeactivationProgressScreenToEndOfTrialOopsScreen()
            findNavController().navigate(action)
        }
    }

    override fun navigateToSuccessScreen(ixteLixTargetAction: EndOfIxteLixTargetAction) {
        whenStarted {
            val action = TeamDeactivationProgressScreenDirections.actionTeamDeactivationProgressScreenToSuccessfullyDeactivatedScreen(ixteLixTargetAction)
            findNavController().navigate(action)
        }
    }

    override fun completeProgressView() {
        whenStarted {
            // Filling the bar to 1 reaches handleProgressFull through the callback set in
            // initProgressListener, provided initView has already run.
            binding.pbProgress.setProgress(1F)
        }
    }

    private fun initRetry() {
        observeRetryResult()
    }

    private fun initProgressListener() {
        binding.pbProgress.callback = ::handleProgressFull
    }

    private fun initTitle() {
        binding.tvTitle.text = getString(R.string.team_deactivation_progress_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = TeamDeactivationProgressScreenBinding.inflate(inflater, container, false)
        applyWindowInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        // Paired with the registration in onAttach, so the callback is unregistered once the
        // fragment leaves its activity.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun applyWindowInsets() {
        val windowInsets = InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, windowInsets)
    }

    // Retries the last request whenever a retry result is delivered to this back stack entry
    private fun observeRetryResult() {
        findNavController().currentBackStackEntry?.run {
            savedStateHandle.getLiveData<Any?>(KEY_RETRY_LAST_REQUEST_RESULT).observe(viewLifecycleOwner) {
                presenter.retryLastRequest()
                // Removing the key consumes the result once, so it is not kept in saved state for
                // a later observer.
                savedStateHandle.remove<Any?>(KEY_RETRY_LAST_REQUEST_RESULT)
            }
        }
    }

    private fun handleProgressFull(progress: Float) {
        // Only an exact 1F counts as full. Clearing the callback before notifying the presenter
        // means onProgressCompleted runs once, even if the bar reports 1F again.
        if (progress == 1F) {
            binding.pbProgress.callback = null
            presenter.onProgressCompleted()
        }
    }
}
