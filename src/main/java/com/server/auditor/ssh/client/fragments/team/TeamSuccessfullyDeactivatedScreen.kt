/*
 * Shows a confirmation message after a team is deactivated, picking its text from the target
 * action in the navigation arguments. The presenter is built with that action and drives the
 * screen: showTrialAction renders the message and wires the done button, and onFinish closes the
 * host activity. Back presses go to presenter.releaseResources through a callback added in
 * onAttach and removed in onDetach. The root view is padded for the status bar and the bottom
 * container for the navigation bar.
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
import androidx.navigation.fragment.navArgs
import args.TeamSuccessfullyDeactivatedScreenArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import com.server.auditor.ssh.client.presenters.team.TeamSuccessfullyDeactivatedScreenPresenter
import databinding.TeamSuccessfullyDeactivatedBinding
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.team.trial.EndOfTrialActionView

class TeamSuccessfullyDeactivatedScreen : MvpAppCompatFragment(), EndOfTrialActionView {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: TeamSuccessfullyDeactivatedBinding? = null
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private val viewModel: TeamSuccessfullyDeactivatedScreenArgs by navArgs<TeamSuccessfullyDeactivatedScreenArgs>()

    /**
     * The navigation arguments are read when the presenter is first created, so they must be
     * present by then.
     */
    private val presenter by moxyPresenter {
        TeamSuccessfullyDeactivatedScreenPresenter(viewModel.endOfIxteLixTargetAction)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Both assignments store the same inflated object, so binding ends up holding it.
        binding = TeamSuccessfullyDeactivatedBinding.inflate(layoutInflater, container, false).also {
            binding = it
        }

        applyWindowInsets()

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment itself
        // stays alive.
        this.binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // While enabled, this callback handles back presses in place of the default navigation, so
        // only releaseResources runs.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.releaseResources()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Removing the callback here pairs with adding it in onAttach, so reattaching the fragment
        // does not leave two callbacks registered.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun showTrialAction(ixteLixTargetAction: EndOfIxteLixTargetAction) {
        whenStarted {
            renderTrialMessage(ixteLixTargetAction)
            setupClickListeners()
        }
    }

    override fun onFinish() {
        whenStarted {
            requireActivity().finish()
        }
    }

    private fun renderTrialMessage(action: EndOfIxteLixTargetAction) {
        // A when expression with no else must cover every subtype. The two Buy plans and
        // DowngradeToProPlan share the pro text, and DowngradeToStarterPlan gets the starter text.
        getBinding().message.text = when (action) {
            is EndOfIxteLixTargetAction.BuyProMonthlyPlan,
            is EndOfIxteLixTargetAction.BuyProYearlyPlan,
            is EndOfIxteLixTargetAction.DowngradeToProPlan -> {
                getString(R.string.you_have_switched_to_pro_plan)
            }
            is EndOfIxteLixTargetAction.DowngradeToStarterPlan -> {
                getString(R.string.you_have_switched_to_starter_plan)
            }
        }
    }

    private fun setupClickListeners() {
        val binding = getBinding()
        // The listener is set only from showTrialAction, so the done button does nothing until the
        // presenter has sent the action.
        binding.doneButton.setOnClickListener {
            presenter.onDoneButtonClicked()
        }
    }

    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root) { v, insets ->
            applyTopInset(v, insets)
        }

        ViewCompat.setOnApplyWindowInsetsListener(getBinding().bottomContainer) { v, insets ->
            applyBottomInset(v, insets)
        }
    }

    private fun applyTopInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top padding changes. The insets are returned rather than consumed, so the
        // bottom container's listener still receives them.
        val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())

        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight

        view.setPadding(
            paddingLeft,
            bars.top,
            paddingRight,
            view.paddingBottom
        )

        return insets
    }

    private fun applyBottomInset(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.navigationBars()
        )

        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight

        view.setPadding(
            paddingLeft,
            view.paddingTop,
            paddingRight,
            bars.bottom
        )

        return insets
    }

    /**
     * Throws if any view is touched before onCreateView or after onDestroyView.
     */
    private fun getBinding(): TeamSuccessfullyDeactivatedBinding =
        binding ?: throw IllegalStateException()
}
