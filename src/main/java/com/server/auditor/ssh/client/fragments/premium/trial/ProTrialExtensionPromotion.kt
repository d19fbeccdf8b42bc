/*
 * A Moxy fragment that fills the end-of-trial confirmation layout with the trial extension offer.
 * The confirm button asks for an extension and the cancel button switches to Starter, both as
 * presenter calls. The presenter answers with navigateToRequestExtensionScreen or
 * navigateToProSuccessfullyDeactivatedScreen, which follow ProTrialNavigation actions, or with
 * navigateBack or closeFlow. The system back press reaches the presenter through a callback held
 * from onAttach to onDetach.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import app.fragment.lifecycle.whenStarted
import app.mvp.view.PlanFlowStepView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.premium.trial.ProTrialExtensionPromotionPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navigation.ProTrialNavigation

/** The ended Pro trial: ask for more time, or go on with the free Starter plan. */
class ProTrialExtensionPromotion : MvpAppCompatFragment(), PlanFlowStepView {

    private val presenter by moxyPresenter { ProTrialExtensionPromotionPresenter() }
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
        inflater.inflate(R.layout.end_of_trial_confirmation_screen, container, false)

    /**
     * The title, message and both button labels are set in code, so this layout shows the offer's
     * texts in place of its own.
     */
    override fun initView() = whenStarted {
        val view = requireView()
        view.findViewById<TextView>(R.id.title).setText(R.string.pro_trial_extension_promotion_title)
        view.findViewById<TextView>(R.id.message).setText(R.string.pro_trial_extension_promotion_message)
        view.findViewById<Button>(R.id.confirm_button).apply {
            setText(R.string.pro_trial_extension_request_button)
            setOnClickListener { presenter.onRequestTrialExtensionButtonClicked() }
        }
        view.findViewById<Button>(R.id.cancel_button).apply {
            setText(R.string.end_of_trial_confirm_switch_to_starter)
            setOnClickListener { presenter.onDowngradeButtonClicked() }
        }
    }

    override fun navigateBack() = whenStarted {
        // popBackStack returns false when this is the only entry on the back stack; the activity
        // is then finished so back still leaves the flow.
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    override fun navigateToRequestExtensionScreen() = whenStarted {
        findNavController().navigate(ProTrialNavigation.actionProTrialExtensionPromotionToProTrialExtensionRequest())
    }

    override fun navigateToProSuccessfullyDeactivatedScreen() = whenStarted {
        findNavController().navigate(ProTrialNavigation.actionProTrialExtensionPromotionToProSuccessfullyDeactivatedScreen())
    }

    /**
     * Finishes the whole activity rather than popping this screen.
     */
    override fun closeFlow() = whenStarted { requireActivity().finish() }
}
