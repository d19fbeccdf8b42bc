/*
 * Shows the label step that every rule type ends with, and sends label edits, Done and back to
 * PortForwardingLabelPresenter, which is built from the wizard data in the arguments. The
 * presenter fills in the title and the starting label through setPortRange and turns Done on or
 * off through setNextEnabled. When the presenter confirms Done, the fragment copies the field's
 * text into wizardData and navigates to the create-rule screen.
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
import app.portforwarding.PortRangeView
import app.ui.binding.PortForwardingLabelBinding
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingLabelPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Last wizard step of every rule type: the rule's label; done goes on to the create-rule screen. */
class PortForwardingLabelForRule : MvpAppCompatFragment(), PortRangeView {

    /**
     * Cleared in onDestroyView so the fragment does not hold a destroyed view.
     */
    private var _binding: PortForwardingLabelBinding? = null
    /**
     * Throws IllegalStateException if read while no view exists.
     */
    private val binding get() = _binding ?: throw IllegalStateException()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Cached after its first read from the arguments. showPortError writes the label into this
     * same instance.
     */
    private val wizardData by lazy {
        requireArguments().getParcelable<PortForwardingWizardData>("wizardData")!!
    }

    /**
     * The presenter receives the wizard data from the arguments.
     */
    private val presenter by moxyPresenter { PortForwardingLabelPresenter(wizardData) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle and removed again in onDetach. System back and the
        // action bar's back button share the presenter's onBackPressed.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PortForwardingLabelBinding.inflate(inflater, container, false)
        // Listeners are wired here at inflation rather than in a presenter-triggered call, so they
        // exist as soon as the view does.
        binding.actionBar.backButton.setOnClickListener { presenter.onBackPressed() }
        binding.labelTextEdit.doAfterTextChanged { presenter.onLabelCheckRequested(it) }
        binding.doneButton.setOnClickListener { presenter.onDoneButtonPressed() }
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

    // The presenter passes the step's title and default label (string ids) as the range.
    override fun setPortRange(startPort: Int, endPort: Int) {
        whenCreated {
            binding.actionBar.title.text = getString(startPort)
            // A label that is already stored wins over the default. For example, ruleLabel ""
            // shows getString(endPort), while ruleLabel "web" stays "web".
            binding.labelTextEdit.setText(wizardData.ruleLabel.ifEmpty { getString(endPort) })
        }
    }

    override fun setNextEnabled(isEnabled: Boolean) {
        whenCreated {
            binding.doneButton.isEnabled = isEnabled
        }
    }

    // The presenter's answer to Done: on to the create-rule step.
    override fun showPortError() {
        whenCreated {
            // The label is taken from the field at the moment Done is confirmed, so the create
            // step gets exactly what is on screen.
            wizardData.ruleLabel = binding.labelTextEdit.text.toString()
            findNavController().navigate(
                PortForwardingLabelForRuleToCreateRuleDirections.actionLabelForRuleToCreateRule(wizardData)
            )
        }
    }

    override fun showPreviousScreen() {
        whenCreated {
            findNavController().popBackStack()
        }
    }
}
