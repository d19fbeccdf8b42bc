/*
 * Shows a survey screen where the user toggles six needed-tool options and then continues or
 * skips, with a Moxy presenter holding the logic. Taps and toggles go to
 * NeededToolsSurveyPresenter, which calls back through the NeededToolsSurveyView methods to set
 * each button's checked state, return the chosen tools or navigate back. The view binding exists
 * only between onCreateView and onDestroyView. Each presenter callback that touches the view or
 * navigation runs inside whenStarted. The system back press goes to the presenter, which decides
 * what happens.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import binding.NeededToolsSurveyBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.NeededToolsSurveyView
import com.server.auditor.ssh.client.presenters.NeededToolsSurveyPresenter
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.util.getThemeColor

class NeededToolsSurveyScreen : MvpAppCompatFragment(), NeededToolsSurveyView {

    /**
     * moxyPresenter ties this presenter's lifetime to the fragment through Moxy.
     */
    private val presenter by moxyPresenter { NeededToolsSurveyPresenter() }

    private var _binding: NeededToolsSurveyBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws IllegalStateException.
     */
    private val binding: NeededToolsSurveyBinding
        get() = _binding ?: throw IllegalStateException()
    /**
     * Computed on first use from the theme's textColor; it needs an attached context, so it must
     * not be read before onAttach.
     */
    private val defaultTextColors: ColorStateList by lazy {
        ColorStateList.valueOf(requireContext().getThemeColor(android.R.attr.textColor))
    }
    private lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Stores the selection in the savedStateHandle of the introductory_offer_survey_flow back
     * stack entry, where other screens of that flow can read it under the same string key.
     * getBackStackEntry throws if that destination is not on the back stack.
     */
    override fun sendCheckedNeededToolsInfo(checkedItems: IntroductoryOfferSurvey.NeededTools) {
        whenStarted {
            findNavController()
                .getBackStackEntry(R.id.introductory_offer_survey_flow)
                .savedStateHandle
                .set("NEEDED_TOOLS_SURVEY_SCREEN_RESULT_KEY", checkedItems)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so back presses reach
        // presenter.onBackPressed instead of the default pop. The presenter leaves through
        // navigateBack.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        backPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = NeededToolsSurveyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the old view can be released while the fragment itself lives on.
        _binding = null
    }

    /**
     * Listeners are bound only when the presenter asks for it. Toggles made before that are not
     * reported.
     */
    override fun initView() {
        whenStarted {
            bindListeners()
        }
    }

    override fun onDetach() {
        // Detaches the back callback registered in onAttach.
        backPressedCallback.remove()
        super.onDetach()
    }

    override fun navigateBack() {
        whenStarted {
            findNavController().popBackStack()
        }
    }

    /**
     * A checked button has no tint, so its drawable keeps its own colours. An unchecked one is
     * tinted with the theme text colour. The five methods below follow the same rule for their
     * buttons.
     */
    override fun updateJumpHostsButtonState(checked: Boolean) {
        whenStarted {
            // Once listeners are bound, changing isChecked here fires the checked-change listener,
            // which sends the same value back to the presenter.
            binding.jumpHostsButton.isChecked = checked
            binding.jumpHostsButton.compoundDrawableTintList =
                if (checked) null else defaultTextColors
        }
    }

    override fun updateAgentForwardingButtonState(checked: Boolean) {
        whenStarted {
            binding.agentForwardingButton.isChecked = checked
            binding.agentForwardingButton.compoundDrawableTintList =
                if (checked) null else defaultTextColors
        }
    }

    override fun updateHttpSocksButtonState(checked: Boolean) {
        whenStarted {
            binding.httpSocksButton.isChecked = checked
            binding.httpSocksButton.compoundDrawableTintList =
                if (checked) null else defaultTextColors
        }
    }

    override fun updateSerialCableButtonState(checked: Boolean) {
        whenStarted {
            binding.serialCableButton.isChecked = checked
            binding.serialCableButton.compoundDrawableTintList =
                if (checked) null else defaultTextColors
        }
    }

    override fun updateSshCertificatesButtonState(checked: Boolean) {
        whenStarted {
            binding.sshCertificatesButton.isChecked = checked
            binding.sshCertificatesButton.compoundDrawableTintList =
                if (checked) null else defaultTextColors
        }
    }

    override fun updateFIDO2KeysButtonState(checked: Boolean) {
        whenStarted {
            binding.fido2KeysButton.isChecked = checked
            binding.fido2KeysButton.compoundDrawableTintList =
                if (checked) null else defaultTextColors
        }
    }

    /**
     * Each of the six toggles reports its new state to its own presenter method. Continue and skip
     * are plain clicks.
     */
    private fun bindListeners() {
        binding.continueButton.setOnClickListener { presenter.onContinueClicked() }
        binding.skipButton.setOnClickListener { presenter.onSkipClicked() }
        binding.jumpHostsButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onJumpHostsCheckedChanged(isChecked)
        }
        binding.agentForwardingButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onAgentForwardingCheckedChanged(isChecked)
        }
        binding.httpSocksButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onHttpSocksCheckedChanged(isChecked)
        }
        binding.serialCableButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onSerialCableCheckedChanged(isChecked)
        }
        binding.sshCertificatesButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onSshCertificatesCheckedChanged(isChecked)
        }
        binding.fido2KeysButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onFido2CheckedChanged(isChecked)
        }
    }

    companion object

}
