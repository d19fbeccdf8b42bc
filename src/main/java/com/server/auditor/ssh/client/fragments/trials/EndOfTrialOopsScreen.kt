/*
 * Forwards the retry and close buttons and the system back button to its presenter. It carries out
 * the navigation the presenter asks for through the RetryFlowView calls, each inside whenStarted.
 * The view binding exists only between onCreateView and onDestroyView, and the back callback only
 * between onAttach and onDetach.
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
import app.flow.RetryFlowView
import app.fragment.lifecycle.whenStarted
import app.ui.binding.OopsErrorFragmentBinding
import com.server.auditor.ssh.client.presenters.premium.trial.EndOfTrialOopsScreenPresenter
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The error screen of the purchase, team trial and trial extension flows. Retry hands a result
 * back to the screen underneath under "retryLastRequestResultKey" and returns to it, so that
 * screen repeats its last request.
 */
class EndOfTrialOopsScreen : MvpAppCompatFragment(), RetryFlowView {

    private var binding: OopsErrorFragmentBinding? = null
    private val presenter by moxyPresenter { EndOfTrialOopsScreenPresenter() }
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as the lifecycle owner, so system back reaches the
        // presenter's close handler only while the fragment is at least started, instead of
        // popping the stack directly.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onCloseClicked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = OopsErrorFragmentBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding().root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Removed before the fragment detaches, so the activity's dispatcher keeps no callback
        // pointing at a detached fragment.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() = whenStarted {
        requireBinding().retryButton.setOnClickListener { presenter.onRetryButtonClicked() }
        requireBinding().closeButton.setOnClickListener { presenter.onBackButtonClicked() }
    }

    override fun retryLastRequest() = whenStarted {
        findNavController().apply {
            // The value is null, so the key being set is the only signal the screen underneath
            // receives. It must be set before popping, while that screen is still the previous
            // entry.
            previousBackStackEntry?.savedStateHandle?.set("retryLastRequestResultKey", null)
            popBackStack()
        }
    }

    override fun navigateBack() = whenStarted {
        // popBackStack returns false when nothing is popped; the activity is then finished
        // instead.
        if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }

    private fun requireBinding(): OopsErrorFragmentBinding = binding ?: throw IllegalStateException()
}
