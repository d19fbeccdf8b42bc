/*
 * A bottom sheet dialog where test buttons drive a connection progress widget through a presenter.
 * Each button press goes to the presenter, and the view methods declared by OnboardingView update
 * the widget. Every view method is wrapped in whenStarted and reaches the widget through the
 * binding, which exists only between onCreateView and onDestroyView.
 */
package app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.lifecycle.whenStarted
import app.ui.binding.ConnectionProgressBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.debug.ConnectionProgressPrototypePresenter
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

class ConnectionProgressPrototypeFragment : MvpBottomSheetDialogFragment(), OnboardingView {

    companion object

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment stops referencing the view
     * hierarchy once that view is destroyed.
     */
    private var binding: ConnectionProgressBinding? = null

    /**
     * Created through Moxy's moxyPresenter delegate rather than constructed directly in a
     * lifecycle callback.
     */
    private val presenter by moxyPresenter { ConnectionProgressPrototypePresenter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the returned root is handed back to the fragment
        // machinery, which attaches it.
        binding = ConnectionProgressBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Cleared before super so no later view method can reach a stale binding.
        binding = null
        super.onDestroyView()
    }

    /**
     * Throws IllegalStateException if a view method runs while no view exists, for example after
     * onDestroyView.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()

    override fun hideProgress() = whenStarted {
        requireBinding().connectionProgressView.hideProgress()
    }

    override fun markSuccess() = whenStarted {
        // dismiss is passed as the lambda, so the sheet closes only when the progress view invokes
        // it.
        requireBinding().connectionProgressView.markSuccess { dismiss() }
    }

    override fun markFailed() = whenStarted {
        requireBinding().connectionProgressView.markFailed()
    }

    override fun showProgress() = whenStarted {
        requireBinding().connectionProgressView.showProgress()
    }

    override fun addInteractiveStep() = whenStarted {
        // Each add step method is identical except for the icon drawable passed to addStep.
        requireBinding().connectionProgressView.addStep(R.drawable.ic_connection_interactive)
    }

    override fun addKeyStep() = whenStarted {
        requireBinding().connectionProgressView.addStep(R.drawable.ic_connection_key)
    }

    override fun addPasswordStep() = whenStarted {
        requireBinding().connectionProgressView.addStep(R.drawable.ic_connection_password)
    }

    override fun addIdentityStep() = whenStarted {
        requireBinding().connectionProgressView.addStep(R.drawable.ic_connection_identity)
    }

    override fun addFingerprintStep() = whenStarted {
        requireBinding().connectionProgressView.addStep(R.drawable.ic_connection_fingerprint)
    }

    override fun initViews() = whenStarted {
        with(requireBinding()) {
            // The listeners hold no logic of their own and only forward each press to the matching
            // presenter method.
            addFingerprintStepButton.setOnClickListener { presenter.onAddFingerprintStepPressed() }
            addIdentityStepButton.setOnClickListener { presenter.onAddIdentityStepPressed() }
            addPasswordStepButton.setOnClickListener { presenter.onAddPasswordStepPressed() }
            addKeyStepButton.setOnClickListener { presenter.onAddKeyStepPressed() }
            addInteractiveStepButton.setOnClickListener { presenter.onAddInteractiveStepPressed() }
            showProgressButton.setOnClickListener { presenter.onShowProgressPressed() }
            hideProgressButton.setOnClickListener { presenter.onHideProgressPressed() }
            markSuccessButton.setOnClickListener { presenter.onMarkSuccessPressed() }
            markFailedButton.setOnClickListener { presenter.onMarkFailedPressed() }
            connectionProgressView.setAnimationDuration(1500L)
        }
    }
}
