/*
 * Shows the first screen of a remote rule, where the user chooses the host whose port will be
 * forwarded. Pressing select host goes to PortForwardingIntermediateHostLocalRulePresenter, which
 * calls back to showHostSelectorScreen. That method listens for the selector's result and then
 * navigates to the selector. The result Bundle goes back to the presenter, and
 * showDestinationSelectorScreen stores the host id in wizardData and moves on to the
 * port-and-address step.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.fragment.lifecycle.whenCreated
import app.portforwarding.PortForwardingIntermediateHostLocalRuleView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingIntermediateHostLocalRulePresenter
import databinding.FragmentPortForwardingIntermediateHostBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** First step of a remote rule: the host whose port is forwarded, picked in the host selector. */
class RemoteHostForRemoteRule : MvpAppCompatFragment(), PortForwardingIntermediateHostLocalRuleView {

    /**
     * Only non-null while the view exists.
     */
    private var _binding: FragmentPortForwardingIntermediateHostBinding? = null
    /**
     * Throws IllegalStateException if the binding is read while no view exists.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Read once from the arguments. showDestinationSelectorScreen writes the host id into this
     * instance.
     */
    private val wizardData by lazy {
        requireArguments().getParcelable<PortForwardingWizardData>("wizardData")!!
    }

    /**
     * The presenter is created without the wizard data. The chosen host comes back to the fragment
     * as a plain id.
     */
    private val presenter by moxyPresenter { PortForwardingIntermediateHostLocalRulePresenter() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle and removed in onDetach. The title bar's left button
        // calls the same presenter method.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentPortForwardingIntermediateHostBinding.inflate(inflater, container, false)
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
            binding.titleBar.titleTextView.setText(getString(R.string.remote_forwarding_title))
            binding.titleBar.leftImageButton.setOnClickListener { presenter.onBackPressed() }
            binding.selectHostButton.setOnClickListener { presenter.onSelectHostButtonPressed() }
        }
    }

    override fun showDestinationSelectorScreen(hostId: Long) {
        whenCreated {
            // The id is stored before navigating, so the next step receives it inside the wizard
            // data.
            wizardData.intermediateHostId = hostId
            findNavController().navigate(RemoteHostForRemoteRuleDirections.toPortAndAddressForRemoteRule(wizardData))
        }
    }

    override fun showHostSelectorScreen() {
        whenCreated {
            // The selector answers under this key (see PortForwardingHostSelector).
            setFragmentResultListener("selectedHostRequestKey") { _, result ->
                presenter.handleSelectedHostData(result)
            }
            findNavController().navigate(RemoteHostForRemoteRuleDirections.toIntermediateHostSelector())
        }
    }

    override fun showPreviousScreen() {
        whenCreated {
            findNavController().popBackStack()
        }
    }
}
