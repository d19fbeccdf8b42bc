/*
 * A Moxy fragment shown when the trial extension is refused. Two buttons forward to the presenter,
 * whose answers arrive through showExtensionProgress, showExtensionError and closeFlow, each run
 * through whenStarted. The system back press reaches the presenter through a callback held from
 * onAttach to onDetach.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import app.analytics.EventTracker
import app.fragment.lifecycle.whenStarted
import app.mvp.view.ExtensionView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExtensionRejectedScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The Pro trial may not be extended: choose a plan, or write to support. */
class ProTrialExtensionRejected : MvpAppCompatFragment(), ExtensionView {

    private val presenter by moxyPresenter { ProTrialExtensionRejectedScreenPresenter() }
    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackPressed() }
    }

    override fun onDetach() {
        backPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.team_trial_extension_rejected_screen, container, false)

    override fun initView() = whenStarted {
        requireView().findViewById<View>(R.id.choose_plan_button).setOnClickListener { presenter.onChoosePlanButtonClicked() }
        requireView().findViewById<View>(R.id.contact_us_button).setOnClickListener { presenter.onContactUsButtonClicked() }
    }

    // The presenter answers "choose a plan" with this call: the plans of the ended trial open.
    override fun showExtensionProgress() = whenStarted {
        // The plans screen is started with the TRIAL_EXPIRED plan source. The current activity
        // then finishes, so back from the plans does not return here.
        EndOfTrialActivity.start(requireActivity(), EndOfTrialActivity.EndOfTrialKind.ProTrialEnded, EventTracker.PlanSource.TRIAL_EXPIRED)
        requireActivity().finish()
    }

    // The presenter answers "contact us" with this call: the support request page opens.
    override fun showExtensionError() = whenStarted {
        // startActivity throws ActivityNotFoundException when no app can open the link; the catch
        // turns that into an info snackbar instead of a crash.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.support_new_request_url))))
        } catch (e: ActivityNotFoundException) {
            // A duration of 0 is the value of Snackbar.LENGTH_LONG.
            app.util.SnackbarUtils.makeInfoSnackbar(requireContext(), requireView(), getString(R.string.message_could_not_open_browser), 0).show()
        }
    }

    override fun closeFlow() = whenStarted { requireActivity().finish() }
}
