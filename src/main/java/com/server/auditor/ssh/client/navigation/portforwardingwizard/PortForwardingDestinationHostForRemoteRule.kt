/*
 * Collects the destination address and port for both local and remote rules. The rule type comes
 * from wizardData.portForwardingType, and it chooses both the title and the outgoing navigation
 * action. Address and port edits go to PortForwardingDestinationHostRemoteRulePresenter, which is
 * built from the wizard data. The presenter answers through the view methods, and the continue
 * button's state comes from them. showErrorMessage disables continue. setContinueButtonEnabled and
 * updateButtons can enable it again, and updateButtons does so only when both fields are filled
 * and no port error is showing. All view work runs inside whenCreated.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import app.fragment.lifecycle.whenCreated
import app.portforwarding.PortForwardingDestinationHostRemoteRuleView
import app.ui.binding.PortForwardingDestinationHostBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDestinationHostRemoteRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Destination address and port of a local or a remote rule (the graph's destination-host step of
 * both types); continues to the label step.
 */
class PortForwardingDestinationHostForRemoteRule : MvpAppCompatFragment(), PortForwardingDestinationHostRemoteRuleView {

    /**
     * Exists only between onCreateView and onDestroyView.
     */
    private var _binding: PortForwardingDestinationHostBinding? = null
    /**
     * Throws IllegalStateException if the binding is read while no view exists.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Read from the "wizardData" argument on first use. The !! throws if it is missing.
     */
    private val wizardData by lazy {
        requireArguments().getParcelable<PortForwardingWizardData>("wizardData")!!
    }

    /**
     * The presenter receives the wizard data. The object it later hands to openNextScreen is the
     * one that gets navigated with.
     */
    private val presenter by moxyPresenter { PortForwardingDestinationHostRemoteRulePresenter(wizardData) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is scoped to this fragment's lifecycle. System back and the action bar's
        // back button both reach the presenter's onBackPressed.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PortForwardingDestinationHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }

    override fun setupView() {
        whenCreated {
            // Type 0 is a local rule. Any other value, including the unset -1, gets the remote
            // title.
            val local = wizardData.portForwardingType == 0
            binding.actionBar.title.text =
                getString(if (local) R.string.local_forwarding_title else R.string.remote_forwarding_title)
            binding.actionBar.backButton.setOnClickListener { presenter.onBackPressed() }
            // Starts disabled. Only setContinueButtonEnabled or updateButtons can turn it back on.
            binding.continueButton.isEnabled = false
            binding.destinationAddressEditText.doAfterTextChanged {
                presenter.onAddressCheckingRequested(it)
                // The address alone enables continue; the buttons are then checked against the port too.
                presenter.onDataWasChanged()
            }
            // A port edit does not call onDataWasChanged directly here, unlike an address edit.
            // That call comes later through showPortValid.
            binding.destinationPortEditText.doAfterTextChanged { presenter.onPortCheckingRequested(it) }
            // No field text goes with the press.
            binding.continueButton.setOnClickListener { presenter.onContinueButtonPressed() }
        }
    }

    override fun setContinueButtonEnabled(enabled: Boolean) {
        whenCreated {
            binding.continueButton.isEnabled = enabled
        }
    }

    override fun hideErrorMessage() {
        whenCreated {
            binding.destinationPortLayout.error = null
        }
    }

    override fun showErrorMessage() {
        whenCreated {
            binding.destinationPortLayout.error = getString(R.string.error_incorrect_port)
            // Disables continue together with showing the error. After that, updateButtons also
            // keeps continue off while the error is set.
            binding.continueButton.isEnabled = false
        }
    }

    override fun showPortValid() {
        whenCreated {
            // Sends a valid port into the same data-changed call that address edits make.
            presenter.onDataWasChanged()
        }
    }

    override fun updateButtons() {
        whenCreated {
            // Continue is enabled only for a non-blank address, a non-empty port and no port
            // error. For example, address "db" with port "5432" and no error enables it; address "
            // " or an empty port disables it. The port uses isNullOrEmpty, so a port of " " counts
            // as filled.
            binding.continueButton.isEnabled = !binding.destinationAddressEditText.text.isNullOrBlank() &&
                !binding.destinationPortEditText.text.isNullOrEmpty() && binding.destinationPortLayout.error == null
        }
    }

    override fun openNextScreen(wizardData: PortForwardingWizardData) {
        whenCreated {
            findNavController().navigate(
                if (wizardData.portForwardingType == 0) {
                    // Type 0 takes the local graph's action to the label step. Every other type
                    // takes the remote graph's action on the next line.
                    PortForwardingDestinationHostForLocalRuleDirections.actionDestinationHostForLocalRuleToLabelForRule(wizardData)
                } else {
                    PortForwardingDestinationHostForRemoteRuleDirections.actionDestinationHostForRemoteRuleToLabelForRule(wizardData)
                }
            )
        }
    }

    override fun closeScreen() {
        whenCreated {
            findNavController().popBackStack()
        }
    }
}
