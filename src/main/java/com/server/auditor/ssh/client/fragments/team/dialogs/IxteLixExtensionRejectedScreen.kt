/*
 * The presenter is created with the joined members count from the navigation arguments. It calls
 * initView to wire the two buttons, and later openSupportSitePage or navigateToChoosePlanScreen.
 * Clicks and the system back press only report to the presenter. Each view call runs inside
 * whenStarted. The back callback is added in onAttach and removed in onDetach, so it lasts as long
 * as the attachment.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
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
import app.ixtelix.args2.IxteLixExtensionRejectedScreenArgs
import app.team.trial.SupportView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.ixtelix.IxteLixExtensionRejectedScreenPresenter
import insets.InsetsListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Shown when the team trial extension request is declined: the user can go back to the plans or
 * contact support. Back presses go to the presenter.
 */
class IxteLixExtensionRejectedScreen : MvpAppCompatFragment(), SupportView {

    /**
     * fromBundle parses the fragment's arguments, which must be present, because requireArguments
     * throws otherwise.
     */
    private val presenter by moxyPresenter {
        IxteLixExtensionRejectedScreenPresenter(
            IxteLixExtensionRejectedScreenArgs.fromBundle(requireArguments()).joinedMembersCount
        )
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as the lifecycle owner, and from attach onward, so back
        // goes to the presenter rather than popping the screen.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.onBackPressed() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.team_trial_extension_rejected_screen, container, false)
        // Applies insets for the system bars and the keyboard through InsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return view
    }

    override fun onDetach() {
        // Pairs with the registration in onAttach; a later attach adds a new callback.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun initView() {
        whenStarted {
            // requireView throws if the view does not exist yet or has been destroyed.
            requireView().findViewById<View>(R.id.choose_plan_button).setOnClickListener {
                presenter.onChoosePlanButtonClicked()
            }
            requireView().findViewById<View>(R.id.contact_us_button).setOnClickListener {
                presenter.onContactUsButtonClicked()
            }
        }
    }

    override fun openSupportSitePage() {
        whenStarted {
            // The support page address comes from a string resource and opens in whatever app
            // handles ACTION_VIEW for it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.support_new_request_url)))
            // Without an app that can open the page there is nothing to start.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    /**
     * Navigates by destination id rather than by an action.
     */
    override fun navigateToChoosePlanScreen() {
        whenStarted {
            // The plans are the start of the end of trial flow.
            findNavController().navigate(R.id.endOfTrialScreen)
        }
    }
}
