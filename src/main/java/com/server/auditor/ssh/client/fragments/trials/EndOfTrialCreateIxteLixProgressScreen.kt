/*
 * Shows a progress screen while a Moxy presenter, built from the navigation arguments, drives a
 * trial or team creation flow through the FlowView callbacks. The presenter calls initView to set
 * the title and arm a progress listener, then completeProgressView to fill the bar. Reaching full
 * progress reports back through onSuccessAnimationComplete. The screen also offers three exits for
 * the presenter to choose from: the trial-started screen, the oops screen, or finishing the
 * activity. Back presses and retry results from the back stack are forwarded to the presenter.
 */
package com.server.auditor.ssh.client.fragments.trials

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
import args.CreateTeamTrialArgs
import databinding.EndOfTrialCreateTeamTrialProgressBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.trials.EndOfTrialCreateIxteLixProgressScreenPresenter
import app.flow.FlowView
import insets.InsetsListener
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.util.Calendar

class EndOfTrialCreateIxteLixProgressScreen : MvpAppCompatFragment(), FlowView {

    companion object

    /**
     * Throws while _binding is null, meaning before onCreateView or after onDestroyView, so view
     * work outside that window fails loudly.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private val viewModel by navArgs<CreateTeamTrialArgs>()
    /**
     * Built lazily by moxyPresenter with the localized default team name and the nav arguments;
     * the invites array is turned into a list first.
     */
    private val presenter by moxyPresenter {
        EndOfTrialCreateIxteLixProgressScreenPresenter(
            getString(R.string.end_of_trial_create_team_trial_default_team_name),
            viewModel.invites.asList(),
            viewModel.isCreatingTeam,
            viewModel.isGrantedUntilShown
        )
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private var _binding: EndOfTrialCreateTeamTrialProgressBinding? = null

    private fun setProcessingTitle() = binding.titleView.setText(R.string.processing_continuation_title)

    // Once the progress animation reaches its end, stop listening and notify the presenter
    private fun setProgressCallback() {
        binding.progressView
            .setCallback { progress -> if (progress == 1f) {
                // The listener is cleared before notifying, so onSuccessAnimationComplete runs
                // once even if 1f is reported again.
                binding.progressView.setCallback(null)
                presenter.onSuccessAnimationComplete()
            }
        }
    }

    private fun applyWindowInsets() = ViewCompat.setOnApplyWindowInsetsListener(
        /* view = */ binding.root,
        /* listener = */ InsetsListener(
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime()
        )
    )

    /**
     *  PUBLIC
     **/

    override fun initView() = whenStarted {
        setProcessingTitle()
        setProgressCallback()
    }

    override fun completeProgressView() = whenStarted {
        // Jumping to 1f is what makes the listener from setProgressCallback fire, which only works
        // if initView ran first.
        binding.progressView.setProgress(1f)
    }

    override fun closeFlow() = whenStarted {
        requireActivity().finish()
    }

    override fun navigateToSuccessScreen(grantedUntilCalendar: Calendar) = whenStarted {
        findNavController()
            .navigate(
                EndOfTrialCreateIxteLixProgressScreenDirections
                    .actionToTrialStartedScreen(grantedUntilCalendar),
            )
    }

    override fun navigateToOopsScreen() = whenStarted {
        findNavController()
            .navigate(
                EndOfTrialCreateIxteLixProgressScreenDirections.actionToOopsScreen(),     )
    }

    /**
     *  Override Fragment's methods
     **/

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment as lifecycle owner, then enabled, so a back press goes to the
        // presenter and does not pop the screen.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            owner = this,
            enabled = false
        ){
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
        // attachToParent is false: the container supplies layout params, and the fragment manager
        // adds the view itself.
        _binding = EndOfTrialCreateTeamTrialProgressBinding.inflate(inflater, container, false)
        applyWindowInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, which is why binding throws afterwards.
        _binding = null
    }

    override fun onDetach() {
        // Removed explicitly so a detached fragment's presenter no longer gets back presses.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findNavController()
            .currentBackStackEntry
            ?.apply {
            // Listens for a value another destination may put under this key on this entry's saved
            // state. The key is removed after each retry so a re-created view does not receive the
            // same value and retry again.
            savedStateHandle
                .getLiveData<Unit>("retryLastRequestResultKey")
                .observe(
                    viewLifecycleOwner,
                ){
                    presenter.onRetryLastRequest()
                    savedStateHandle.remove<Unit>("retryLastRequestResultKey")
                }
        }
    }
}
