/*
 * Shows the screen that follows a successfully started team trial, passing user actions to a
 * presenter built from the navigation argument grantedUntilDate. The fragment inflates a view
 * binding and pads its root for the status bar and its bottom panel for the navigation bar. The
 * presenter drives the screen through the view callbacks initView, playConfetti and closeFlow,
 * each wrapped in whenStarted. Both the back press and the done button end up in the presenter,
 * and closeFlow finishes the hosting activity.
 */
package com.server.auditor.ssh.client.fragments.trials

import args.EndOfTrialTeamTrialStartedScreenArgs
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.navArgs
import app.ui.binding.EndOfTrialIxteLixStartedBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.trials.EndOfTrialIxteLixStartedScreenPresenter
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.flow.ConfettiView

internal class EndOfTrialIxteLixStartedScreen : MvpAppCompatFragment(), ConfettiView {

    private var binding: EndOfTrialIxteLixStartedBinding? = null
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val args: EndOfTrialTeamTrialStartedScreenArgs by navArgs()
    private val presenter: EndOfTrialIxteLixStartedScreenPresenter by moxyPresenter {
        EndOfTrialIxteLixStartedScreenPresenter(args.grantedUntilDate)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = EndOfTrialIxteLixStartedBinding.inflate(inflater, container, false)
        setupInsetListeners()
        return requireBinding().root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner, so back presses go to the presenter's
        // close handler; onDetach removes the callback.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onCloseClicked()
        }

        onBackPressedCallback.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views; later
        // requireBinding calls throw until onCreateView runs again.
        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun setupInsetListeners() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.updatePadding(top = statusBarInsets.top)
            // Returning the insets unconsumed lets child views, including bottomPanel, still
            // receive them.
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().bottomPanel) { view, insets ->
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.updatePadding(bottom = navBarInsets.bottom)
            insets
        }
    }

    private fun setupCloseListener() {
        requireBinding().doneButton.setOnClickListener { presenter.onDoneButtonClicked() }
    }

    private fun requireBinding(): EndOfTrialIxteLixStartedBinding {
        // Fails fast with IllegalStateException when no view exists, such as before onCreateView
        // or after onDestroyView.
        return binding ?: throw IllegalStateException()
    }

    private fun showSuccessTitle(numberOfTeams: Int) {
        requireBinding().title.text = getString(
            R.string.end_of_trial_team_trial_started_successfully_title,
            numberOfTeams
        )
    }

    override fun playConfetti() = whenStarted {
        requireBinding().confettiAnimation.playAnimation()
    }

    /**
     * The done button gets its click listener only here, so it does nothing until the presenter
     * calls initView.
     */
    override fun initView(numberOfTeams: Int) = whenStarted {
        showSuccessTitle(numberOfTeams)
        setupCloseListener()
    }

    override fun closeFlow() = whenStarted {
        requireActivity().finish()
    }
}
