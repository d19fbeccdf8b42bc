/*
 * Presents a survey step where the user ticks which kinds of devices they manage. Each toggle and
 * button click goes to a Moxy presenter, and the presenter pushes checked states, the continue
 * button's enabled state and navigation back through the view methods. Every one of those methods
 * defers its work with whenStarted, so the binding and the nav controller are touched only while
 * the fragment is started. The chosen answers are stored in the survey flow's back stack entry
 * before moving to the next stage.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import app.fragment.lifecycle.whenStarted
import app.zentevel.ManageDevicesSurveyDirections
import databinding.ManageDevicesSurveyScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.ManageDevicesView
import com.server.auditor.ssh.client.presenters.ManageDevicesSurveyPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import androidx.navigation.fragment.NavHostFragment

class ManageDevicesSurveyScreen : MvpAppCompatFragment(), ManageDevicesView {

    companion object

    private val presenter by moxyPresenter { ManageDevicesSurveyPresenter() }
    /**
     * Assigned in onAttach and removed in onDetach, so it is initialised for the fragment's whole
     * attached lifetime.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy alive
     * while it stays on the back stack.
     */
    private var _binding: ManageDevicesSurveyScreenBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding: ManageDevicesSurveyScreenBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Runs only when the presenter calls initView. Checked-change listeners also fire when the
     * update methods set isChecked from code. The presenter therefore gets its own state echoed
     * back and must treat a repeated value as harmless.
     */
    private fun setupListeners() {
        binding.continueButton.setOnClickListener { presenter.onContinueButtonClicked() }
        binding.skipButton.setOnClickListener { presenter.onSkipButtonClicked() }

        binding.onPremiseServersButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onPremiseServersButtonChecked(isChecked)
        }
        binding.networkDevicesButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onNetworkDevicesButtonChecked(isChecked)
        }
        binding.ioTDevicesButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onIoTDevicesButtonChecked(isChecked)
        }
        binding.cloudInfrastructureButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onCloudInfrastructureButtonChecked(isChecked)
        }
        binding.hardwareButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onHardwareButtonChecked(isChecked)
        }
        binding.otherButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.onOtherButtonChecked(isChecked)
        }
    }

    /**
     * The result is written into the savedStateHandle of the flow-level entry, not this screen's
     * entry, so it outlives this screen. Whoever reads it must use the same key string.
     * getBackStackEntry throws if introductory_offer_survey_flow is not on the back stack.
     */
    override fun sendCheckedManageDevicesInfo(checkedManageDevices: IntroductoryOfferSurvey.ManageDevices) {
        whenStarted {
            NavHostFragment.findNavController(this@ManageDevicesSurveyScreen)
                .getBackStackEntry(R.id.introductory_offer_survey_flow).savedStateHandle
                .set(
                    "MANAGE_DEVICES_SURVEY_SCREEN_RESULT_KEY",
                    checkedManageDevices
                )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With owner = this, the callback only intercepts back presses while the fragment is
        // started. The system back press is handed to the presenter instead of popping directly.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(owner = this) {
            presenter.onBackButtonPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        _binding = ManageDevicesSurveyScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        // Removed here because the callback was registered in onAttach.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun updateHardwareButtonState(isChecked: Boolean) {
        whenStarted {
            binding.hardwareButton.isChecked = isChecked
        }
    }

    /**
     * Moves forward within the survey flow. The result for this step is sent separately through
     * sendCheckedManageDevicesInfo.
     */
    override fun navigateToNextSurveyStage() {
        whenStarted {
            val actionToNextScreen = ManageDevicesSurveyDirections.toNeededToolsSurveyScreen()
            NavHostFragment.findNavController(this@ManageDevicesSurveyScreen).navigate(actionToNextScreen)
        }
    }

    override fun updateCloudInfrastructureButtonState(isChecked: Boolean) {
        whenStarted {
            binding.cloudInfrastructureButton.isChecked = isChecked
        }
    }

    override fun initView() {
        whenStarted {
            setupListeners()
        }
    }

    override fun updateOtherButtonState(isChecked: Boolean) {
        whenStarted {
            binding.otherButton.isChecked = isChecked
        }
    }

    /**
     * Reached from the presenter, typically after its back-press handling, and pops only this
     * destination.
     */
    override fun navigateBack() {
        whenStarted {
            NavHostFragment.findNavController(this@ManageDevicesSurveyScreen).popBackStack()
        }
    }

    /**
     * The continue button is not enabled here on its own. Whether the current selection allows
     * continuing is decided by the presenter.
     */
    override fun updateContinueButtonState(enabled: Boolean) {
        whenStarted {
            binding.continueButton.isEnabled = enabled
        }
    }

    override fun updateOnPremiseServersButtonState(isChecked: Boolean) {
        whenStarted {
            binding.onPremiseServersButton.isChecked = isChecked
        }
    }

    override fun updateIoTDevicesButtonState(isChecked: Boolean) {
        whenStarted {
            binding.ioTDevicesButton.isChecked = isChecked
        }
    }

    override fun updateNetworkDevicesButtonState(isChecked: Boolean) {
        whenStarted {
            binding.networkDevicesButton.isChecked = isChecked
        }
    }

}
