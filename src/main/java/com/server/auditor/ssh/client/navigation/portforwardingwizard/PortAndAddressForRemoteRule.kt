/*
 * Shows the second screen of a remote rule: the port and bind address on the remote host. It
 * passes edits and the continue press to PortForwardingDataForRemoteRulePresenter, which is built
 * from the wizard data in the arguments. The presenter answers through the view methods. Those
 * methods show or clear the port error, turn continue on or off, move on to the destination-host
 * step with the data object the presenter passes, or pop the back stack. Every view method works
 * inside whenCreated.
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
import app.portforwarding.PortForwardingEditView
import app.ui.binding.PortForwardingRuleBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDataForRemoteRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Second step of a remote rule: the port and bind address on the remote host; continues to the destination host. */
class PortAndAddressForRemoteRule : MvpAppCompatFragment(), PortForwardingEditView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding never outlives its view.
     */
    private var _binding: PortForwardingRuleBinding? = null
    /**
     * Throws IllegalStateException if anything reads the binding while there is no view.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Read from the "wizardData" argument on first use. The !! throws if the argument is absent.
     */
    private val wizardData by lazy {
        requireArguments().getParcelable<PortForwardingWizardData>("wizardData")!!
    }

    /**
     * The presenter receives the wizard data from the arguments and later returns the object to
     * navigate with through showEditData.
     */
    private val presenter by moxyPresenter { PortForwardingDataForRemoteRulePresenter(wizardData) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Active only while the fragment is started, because the fragment is the callback's
        // lifecycle owner. It is removed again in onDetach.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PortForwardingRuleBinding.inflate(inflater, container, false)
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

    override fun initView() {
        whenCreated {
            binding.actionBar.title.text = getString(R.string.remote_forwarding_title)
            binding.actionBar.backButton.setOnClickListener { presenter.onBackPressed() }
            // The presenter parses the port on continue, so continue waits for a valid port.
            binding.continueButton.isEnabled = false
            binding.portNumberEditText.doAfterTextChanged { presenter.onPortNumberChanged(it) }
            binding.continueButton.setOnClickListener {
                // Both fields go to the presenter unparsed.
                presenter.onContinueButtonPressed(binding.portNumberEditText.text, binding.bindAddressEditText.text)
            }
        }
    }

    /**
     * The parameter shadows the fragment's wizardData, so navigation uses the presenter's object.
     */
    override fun showEditData(wizardData: PortForwardingWizardData) {
        whenCreated {
            findNavController().navigate(PortAndAddressForRemoteRuleDirections.toDestinationHostForRemoteRule(wizardData))
        }
    }

    override fun showPreviousScreen() {
        whenCreated {
            findNavController().popBackStack()
        }
    }

    // The presenter shows the port error through showLoading and clears it through hideLoading.
    override fun showLoading() {
        whenCreated {
            // Setting the error also disables continue. An invalid port therefore stays blocked
            // even if setProgressVisible(true) came earlier, until that method is called with true
            // again.
            binding.portNumberLayout.error = getString(R.string.error_incorrect_port)
            binding.continueButton.isEnabled = false
        }
    }

    override fun hideLoading() {
        whenCreated {
            // Only the error text is cleared. Continue stays disabled until
            // setProgressVisible(true).
            binding.portNumberLayout.error = null
        }
    }

    // True once the typed port is in range.
    override fun setProgressVisible(visible: Boolean) {
        whenCreated {
            binding.continueButton.isEnabled = visible
        }
    }
}
