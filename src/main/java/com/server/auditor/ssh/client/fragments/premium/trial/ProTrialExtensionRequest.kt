/*
 * Shows a progress screen while a pro trial extension request runs, and turns the presenter's
 * outcome into navigation or a snackbar. The Moxy presenter drives the flow through the view
 * methods: initView hooks the progress bar's callback, completeProgressView fills the bar, and a
 * full bar tells the presenter, after which one of the three navigate methods leaves the screen.
 * Back presses and retry results posted to the current back stack entry are forwarded to the
 * presenter. Every view method the presenter calls does its work inside whenStarted.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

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
import binding.FragmentProTrialExtensionRequestBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExtensionRequestPresenter
import insets.InsetsListener
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.util.SnackbarUtils
import app.mvp.view.ExtensionNavigationView
import java.util.Calendar

class ProTrialExtensionRequest : MvpAppCompatFragment(), ExtensionNavigationView {

    private var _binding: FragmentProTrialExtensionRequestBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView, because _binding is only
     * non-null in between.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private val presenter by moxyPresenter {
        ProTrialExtensionRequestPresenter()
    }
    /**
     * Registered in onAttach with this fragment as lifecycle owner and removed in onDetach, so a
     * back press goes to the presenter.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            presenter.onBackPressed()
        }.also {
            it.isEnabled = true
        }
    }

    override fun onDetach() {
        backPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentProTrialExtensionRequestBinding.inflate(inflater, container, false)
        setupInsets()

        return binding.root
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsListener(
                WindowInsetsCompat.Type.systemBars(),
                WindowInsetsCompat.Type.displayCutout()
            )
        )
    }

    override fun initView() {
        whenStarted {
            setupProgressListener()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding a destroyed view, and any later use
        // of binding throws.
        _binding = null
    }

    override fun showExtensionNotAllowedMessage() {
        whenStarted {
            view?.let {
                SnackbarUtils.makeInfoSnackbar(
                    it.context,
                    it,
                    getString(R.string.pro_trial_extension_not_allowed),
                    0
                ).show()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Re-run the request when a retry result is posted to this back stack entry
        findNavController().currentBackStackEntry?.run {
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
            savedStateHandle.getLiveData<Any>("retryLastRequestResultKey")
                .observe(viewLifecycleOwner) {
                    presenter.onRetryRequested()
                    // Removing the key after handling it stops the same stored result from
                    // triggering a second retry when a new observer registers, for example after
                    // the view is recreated.
                    savedStateHandle.remove<Any>("retryLastRequestResultKey")
                }
        }
    }

    private fun setupProgressListener () {
        binding.progress.callback = { progress ->
            onProgressComplete(progress)
        }
    }

    private fun onProgressComplete(progress: Float) {
        // Only a full bar counts, so a value such as 0.5f is ignored. Clearing the callback before
        // notifying keeps a repeated 1f from calling onProgressFinished again.
        if (progress == 1f) {
            binding.progress.callback = null
            presenter.onProgressFinished()
        }
    }

    override fun completeProgressView() {
        whenStarted {
            // A full bar is the value the callback from setupProgressListener waits for before the
            // presenter is told.
            binding.progress.progress = 1f
        }
    }

    override fun navigateToSuccessScreen(extendedUntilDate: Calendar) {
        whenStarted {
            // The date the trial was extended to travels as a navigation argument to the success
            // destination.
            val action =
                ProTrialExtensionRequestDirections.actionToSuccess(
                    extendedUntilDate
                )
            findNavController().navigate(action)
        }
    }

    override fun navigateToExtensionRejectedScreen() {
        whenStarted {
            val action = ProTrialExtensionRequestDirections.actionToExtensionRejected()
            findNavController().navigate(action)
        }
    }

    override fun navigateToErrorScreen() {
        whenStarted {
            val action = ProTrialExtensionRequestDirections.actionToErrorScreen()
            findNavController().navigate(action)
        }
    }

    companion object
}
