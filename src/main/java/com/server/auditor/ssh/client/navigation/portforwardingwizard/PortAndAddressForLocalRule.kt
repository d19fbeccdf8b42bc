/*
 * Shows the first screen of a local rule and sends port edits and the continue press to
 * PortForwardingDataLocalRulePresenter. The presenter is created without the wizard data. When the
 * presenter accepts a port and address through showHostPort, the fragment writes them into its own
 * wizardData and passes that object on to the intermediate-host step. The other view methods set
 * or clear the range error on the port field, turn continue on or off, focus the port field, or
 * pop the back stack. Each of them runs inside whenCreated.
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
import app.portforwarding.PortForwardingDataLocalRuleView
import app.ui.binding.PortForwardingDataLocalRuleBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingDataLocalRulePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** First step of a local rule: the local port and bind address; continues to the intermediate host. */
class PortAndAddressForLocalRule : MvpAppCompatFragment(), PortForwardingDataLocalRuleView {

    /**
     * Non-null only while the view exists, and cleared in onDestroyView.
     */
    private var _binding: PortForwardingDataLocalRuleBinding? = null
    /**
     * Reading the binding outside the view's lifetime throws IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Read once from the arguments and kept for the fragment's life. showHostPort mutates this
     * instance before handing it to the next step.
     */
    private val wizardData by lazy {
        requireArguments().getParcelable<PortForwardingWizardData>("wizardData")!!
    }

    /**
     * The presenter never sees the wizard data. It only reports the accepted port and address back
     * through showHostPort.
     */
    private val presenter by moxyPresenter { PortForwardingDataLocalRulePresenter() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle and is also removed in onDetach. Both
        // system back and the action bar's back button end in the same presenter call.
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
        onBackPressedCallback.remove()
    }

    override fun initView() {
        whenCreated {
            binding.actionBar.title.text = getString(R.string.local_forwarding_title)
            binding.actionBar.backButton.setOnClickListener { presenter.onBackPressed() }
            // The presenter parses the port on continue, so continue waits for a valid port.
            binding.continueButton.isEnabled = false
            binding.portNumberEditText.doAfterTextChanged { presenter.onPortNumberChanged(it) }
            binding.continueButton.setOnClickListener {
                // Both fields are passed as raw editable text. Parsing the port and choosing the
                // address is left to the presenter.
                presenter.onContinueButtonPressed(binding.portNumberEditText.text, binding.bindAddressEditText.text)
            }
        }
    }

    /**
     * Only puts focus back on the port field. Nothing is navigated or changed.
     */
    override fun showSuccess() {
        whenCreated {
            binding.portNumberEditText.requestFocus()
        }
    }

    override fun showHostPort(localPort: Int, host: String) {
        whenCreated {
            wizardData.localPortNumber = localPort
            wizardData.bindAddress = host
            findNavController().navigate(PortAndAddressForLocalRuleDirections.toIntermediateHostForLocalRule(wizardData))
        }
    }

    override fun showPreviousScreen() {
        whenCreated {
            findNavController().popBackStack()
        }
    }

    // The presenter shows the port's range error through showLoading and clears it through hideLoading.
    override fun showLoading() {
        whenCreated {
            // Only the error text is set here. The continue button's state is left to
            // setProgressVisible.
            binding.portNumberLayout.error = getString(R.string.error_out_of_range)
        }
    }

    override fun hideLoading() {
        whenCreated {
            binding.portNumberLayout.error = null
        }
    }

    // True once the typed port is valid.
    override fun setProgressVisible(visible: Boolean) {
        whenCreated {
            binding.continueButton.isEnabled = visible
        }
    }
}
