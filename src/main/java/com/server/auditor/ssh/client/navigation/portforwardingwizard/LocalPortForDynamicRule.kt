/*
 * Shows the first screen of a dynamic rule and passes its input to
 * PortForwardingDynamicRuleLocalPortPresenter, which is built from the wizard data in the
 * fragment's arguments. Edits to the port field, the continue button and both back routes all go
 * to the presenter. The presenter answers through the view methods. Those methods set or clear the
 * port error, turn continue on or off, move on with the data the presenter passes, or pop the back
 * stack. Every view method does its work inside whenCreated.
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
import app.portforwarding.PortForwardingSummaryView
import app.ui.binding.PortForwardingDataLocalRuleBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDynamicRuleLocalPortPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** First step of a dynamic rule: the local port and bind address; continues to the intermediate host. */
class LocalPortForDynamicRule : MvpAppCompatFragment(), PortForwardingSummaryView {

    /**
     * Holds the binding only between onCreateView and onDestroyView, so the fragment does not keep
     * a destroyed view.
     */
    private var _binding: PortForwardingDataLocalRuleBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Read from the "wizardData" argument on first use and then cached. The !! throws if the
     * argument is missing.
     */
    private val wizardData by lazy {
        requireArguments().getParcelable<PortForwardingWizardData>("wizardData")!!
    }

    /**
     * The wizard data is handed to the presenter when it is created, so this screen never writes
     * into it directly.
     */
    private val presenter by moxyPresenter { PortForwardingDynamicRuleLocalPortPresenter(wizardData) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as its lifecycle owner, so system back
        // reaches the presenter only while the fragment is started. The action bar's back button
        // makes the same presenter call.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PortForwardingDataLocalRuleBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // onAttach always runs before onDetach, so the lateinit callback is always set by this
        // point.
        onBackPressedCallback.remove()
    }

    override fun initView() {
        whenCreated {
            binding.actionBar.title.text = getString(R.string.dynamic_forwarding_title)
            binding.actionBar.backButton.setOnClickListener { presenter.onBackPressed() }
            // Continue is not disabled up front here, unlike the local and remote steps. Its state
            // is left entirely to setConfirmEnabled.
            binding.portNumberEditText.doAfterTextChanged { presenter.onPortNumberChanged(it) }
            binding.continueButton.setOnClickListener {
                // Both fields go to the presenter as they are. This screen does no check on the
                // bind address.
                presenter.onContinueButtonPressed(binding.portNumberEditText.text, binding.bindAddressEditText.text)
            }
        }
    }

    override fun showSummary(data: PortForwardingWizardData) {
        whenCreated {
            // Navigates with the data object the presenter passes, not with this fragment's cached
            // wizardData.
            findNavController().navigate(LocalPortForDynamicRuleDirections.toIntermediateHostForDynamicRule(data))
        }
    }

    override fun showPreviousScreen() {
        whenCreated {
            findNavController().popBackStack()
        }
    }

    // The presenter calls finishWizard for a port it can't use and showProgress once it is valid.
    override fun finishWizard() {
        whenCreated {
            binding.portNumberLayout.error = getString(R.string.error_incorrect_port)
        }
    }

    override fun showProgress() {
        whenCreated {
            binding.portNumberLayout.error = null
        }
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        whenCreated {
            binding.continueButton.isEnabled = enabled
        }
    }
}
