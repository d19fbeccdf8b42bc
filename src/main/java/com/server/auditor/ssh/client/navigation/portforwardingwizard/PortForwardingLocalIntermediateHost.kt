/*
 * Implements the wizard step where the user picks an intermediate host for a local or dynamic
 * forwarding rule. The Moxy presenter drives the screen, and the fragment carries out its view
 * callbacks by binding clicks and navigating. Wizard state arrives in navigation arguments, gets
 * the chosen host id written into it, and is handed to the next step. Back presses from both the
 * system and the title bar go to the presenter. The callback lives from onAttach to onDetach, and
 * the view binding from onCreateView to onDestroyView.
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
import androidx.navigation.fragment.navArgs
import args.PortForwardingLocalIntermediateHostArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingIntermediateHostLocalRulePresenter
import databinding.FragmentPortForwardingIntermediateHostBinding
import app.fragment.lifecycle.whenCreated
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import androidx.navigation.fragment.findNavController
import app.portforwarding.PortForwardingIntermediateHostLocalRuleView

class PortForwardingLocalIntermediateHost : MvpAppCompatFragment(), PortForwardingIntermediateHostLocalRuleView {

    private var _binding: FragmentPortForwardingIntermediateHostBinding? = null
    /**
     * Set in onAttach and removed in onDetach, so it must not be touched outside that window.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Holds the wizard data passed in by navigation, which this step updates and forwards to the
     * next one.
     */
    private val viewModel
        by navArgs<PortForwardingLocalIntermediateHostArgs>()

    private val presenter by moxyPresenter {
        PortForwardingIntermediateHostLocalRulePresenter()
    }

    // Only valid between onCreateView and onDestroyView.
    private val binding
        get() = _binding ?: throw IllegalStateException()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Passing this ties the callback to the fragment's lifecycle, and the presenter decides
        // what a back press does, for example calling showPreviousScreen.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }

        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment manager inserts the returned root itself.
        _binding = FragmentPortForwardingIntermediateHostBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, so view callbacks must not reach the binding once
        // the view is gone.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the back callback so back presses stop reaching the presenter once the fragment
        // is detached.
        onBackPressedCallback.remove()
    }

    override fun showDestinationSelectorScreen(hostId: Long) {
        whenCreated {
            // The same wizardData object is changed in place and then passed as the navigation
            // argument, so the chosen host id travels forward with the rest of the state.
            val data = viewModel.wizardData.also {
                it.intermediateHostId = hostId
            }

            // A dynamic rule has no destination, so its next step is the label.
            val action = if (data.portForwardingType == 2) {
                IntermediateHostForDynamicRuleDirections.toLabelForRule(data)
            } else {
                PortForwardingIntermediateHostForLocalRuleDirections
                    .actionIntermediateHostForLocalRuleToDestinationHostForLocalRule(data)
            }

            findNavController().navigate(action)
        }
    }

    override fun showHostSelectorScreen() {
        whenCreated {
            // The listener is registered before navigating, so the selector's result under this
            // key is handed to the presenter when it comes back.
            setFragmentResultListener("selectedHostRequestKey") { _, result ->
                presenter.handleSelectedHostData(result)
            }

            // Uses the same type check as showDestinationSelectorScreen, so dynamic and local
            // rules each navigate through their own graph's actions.
            val action = if (viewModel.wizardData.portForwardingType == 2) {
                IntermediateHostForDynamicRuleDirections.toIntermediateHostSelector()
            } else {
                PortForwardingIntermediateHostForLocalRuleDirections
                    .actionIntermediateHostForLocalRuleToIntermediateHostSelector()
            }

            findNavController().navigate(action)
        }
    }

    override fun initView() {
        whenCreated {
            val isDynamic = viewModel.wizardData.portForwardingType == 2
            binding.titleBar.titleTextView.setText(
                getString(if (isDynamic) R.string.dynamic_forwarding_title else R.string.local_forwarding_title)
            )

            binding.titleBar.leftImageButton.setOnClickListener {
                presenter.onBackPressed()
            }

            binding.selectHostButton.setOnClickListener {
                presenter.onSelectHostButtonPressed()
            }
        }
    }

    override fun showPreviousScreen() {
        whenCreated {
            // Returns to whatever wizard step is below this one on the back stack.
            findNavController().popBackStack()
        }
    }

    companion object
}
