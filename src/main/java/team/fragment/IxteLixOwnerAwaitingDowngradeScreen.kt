/*
 * Fragment for the team downgrade progress screen, whose presenter drives it through the
 * FinishableFlowView methods. Each of those methods wraps its work in whenStarted. A failure
 * navigates to the oops screen. A retry chosen there comes back as a value set under
 * KEY_RETRY_LAST_REQUEST_RESULT in this entry's SavedStateHandle and is forwarded to the
 * presenter. Success runs the progress bar to full before the presenter is told the animation
 * ended.
 */
package team.fragment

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
import app.fragment.lifecycle.whenStarted
import app.mvp.view.FinishableFlowView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.team.IxteLixOwnerAwaitingDowngradePresenter
import databinding.TeamDeactivationProgressScreenBinding
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Moves the team of an owner whose team trial has ended to the free plan. A failure goes to the
 * oops screen, whose retry runs the downgrade again; success fills the progress bar and closes
 * the flow.
 */
class IxteLixOwnerAwaitingDowngradeScreen : MvpAppCompatFragment(), FinishableFlowView {

    private var binding: TeamDeactivationProgressScreenBinding? = null
    /**
     * Throws if the view is gone, e.g. for a presenter call after onDestroyView.
     */
    private val requireBinding get() = binding ?: throw IllegalStateException()

    private val presenter by moxyPresenter { IxteLixOwnerAwaitingDowngradePresenter() }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back is given to the presenter's onBackClicked rather than leaving the screen.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackClicked() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TeamDeactivationProgressScreenBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            requireBinding.root,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<Any?>(KEY_RETRY_LAST_REQUEST_RESULT).observe(viewLifecycleOwner) {
                presenter.onIxteLixOwnerAwaitingDowngradeOopsScreenResultReceived()
                // Without removing the key, LiveData would replay the stored value to a recreated
                // view and run the downgrade again.
                handle.remove<Any?>(KEY_RETRY_LAST_REQUEST_RESULT)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() {
        whenStarted { requireBinding.tvTitle.setText(R.string.team_owner_awaiting_downgrade_title) }
    }

    override fun closeFlow() {
        whenStarted { requireActivity().finish() }
    }

    /** The downgrade failed. */
    override fun onPrimaryAction() {
        whenStarted { findNavController().navigate(IxteLixOwnerAwaitingDowngradeDirections.actionToOopsScreen()) }
    }

    /** The downgrade is done: the bar fills up, then the flow closes. */
    override fun onSecondaryAction() {
        whenStarted {
            // Set before setProgress so the bar's report of reaching 1F is seen; at 1F the
            // callback clears itself, so onSuccessAnimationComplete fires only once.
            requireBinding.pbProgress.callback = { progress ->
                if (progress == 1F) {
                    requireBinding.pbProgress.callback = null
                    presenter.onSuccessAnimationComplete()
                }
            }
            requireBinding.pbProgress.setProgress(1F)
        }
    }

    companion object {
        /**
         * Shared with the oops screen, which writes the retry signal under this same key.
         */
        private const val KEY_RETRY_LAST_REQUEST_RESULT = "retryLastRequestResultKey"
    }
}
