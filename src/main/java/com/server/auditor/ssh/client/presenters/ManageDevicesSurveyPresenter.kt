/*
 * Drives the survey step that asks which kinds of devices the user manages, and keeps the answers
 * in one shared manageDevices record. Each of the six check callbacks first mirrors the toggle
 * back to its button. It then adds or removes one device type in that record through
 * updateSelectedType, which also refreshes the Continue button and pushes the record to the view.
 * attachView re-syncs all six buttons from the record, so selections survive the view being
 * reattached. Back clears the answers and leaves. Continue and Skip both mark the step completed,
 * then report the answers or a skip and move to the next stage.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyManageDeviceType
import com.server.auditor.ssh.client.contracts.ManageDevicesView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ManageDevicesSurveyPresenter : MvpPresenter<ManageDevicesView>() {

    /**
     * Only mutable state here, written by every handler and read back in attachView, so all
     * buttons and reports derive from it.
     */
    private val manageDevices = IntroductoryOfferSurvey.ManageDevices()
    private val surveyRepository = AvoAnalytics.getIOAnalyticsRepository()

    /**
     * Example: checking Hardware then unchecking it takes selectedTypes from {Hardware} to empty,
     * so Continue is enabled and then disabled again.
     */
    private fun updateSelectedType(type: IntroductoryOfferSurveyManageDeviceType, selected: Boolean) {
        if (selected) {
            manageDevices.selectedTypes.add(type)
        } else {
            manageDevices.selectedTypes.remove(type)
        }
        // Continue is enabled only while at least one type is selected, and is recomputed after
        // every toggle.
        viewState.updateContinueButtonState(manageDevices.selectedTypes.isNotEmpty())
        viewState.sendCheckedManageDevicesInfo(manageDevices)
    }

    override fun attachView(view: ManageDevicesView?) {
        super.attachView(view)
        // Any attach counts as being back on this step, so the record stays incomplete until
        // Continue or Skip runs again.
        manageDevices.isCompleted = false
        viewState.updateOnPremiseServersButtonState(
            manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.OnPremiseServers.INSTANCE)
        )
        viewState.updateNetworkDevicesButtonState(
            manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.NetworkDevices.INSTANCE)
        )
        viewState.updateIoTDevicesButtonState(
            manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.IoTDevices.INSTANCE)
        )
        viewState.updateCloudInfrastructureButtonState(
            manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.CloudInfrastructure.INSTANCE)
        )
        viewState.updateHardwareButtonState(
            manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.Hardware.INSTANCE)
        )
        viewState.updateOtherButtonState(
            manageDevices.selectedTypes.contains(IntroductoryOfferSurveyManageDeviceType.Other.INSTANCE)
        )
        viewState.sendCheckedManageDevicesInfo(manageDevices)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // initView runs once per presenter, unlike the button sync in attachView, which repeats on
        // every attach.
        viewState.initView()
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            manageDevices.isCompleted = false
            // Going back discards the answers, and the view receives the emptied, incomplete
            // record before navigating.
            manageDevices.selectedTypes.clear()
            viewState.sendCheckedManageDevicesInfo(manageDevices)
            viewState.navigateBack()
        }
    }

    fun onCloudInfrastructureButtonChecked(checked: Boolean) {
        presenterScope.launch {
            // The button reflects the toggle before the selection set and Continue state are
            // updated.
            viewState.updateCloudInfrastructureButtonState(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.CloudInfrastructure.INSTANCE, checked)
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            // The completed flag is set before the view and the repository receive the record, so
            // both see it completed.
            manageDevices.isCompleted = true
            viewState.sendCheckedManageDevicesInfo(manageDevices)
            surveyRepository.sendManageDevicesSurveyAnswers(manageDevices)
            // Navigation follows the repository call in the same coroutine.
            viewState.navigateToNextSurveyStage()
        }
    }

    fun onHardwareButtonChecked(checked: Boolean) {
        presenterScope.launch {
            viewState.updateHardwareButtonState(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.Hardware.INSTANCE, checked)
        }
    }

    fun onIoTDevicesButtonChecked(checked: Boolean) {
        presenterScope.launch {
            viewState.updateIoTDevicesButtonState(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.IoTDevices.INSTANCE, checked)
        }
    }

    fun onNetworkDevicesButtonChecked(checked: Boolean) {
        presenterScope.launch {
            viewState.updateNetworkDevicesButtonState(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.NetworkDevices.INSTANCE, checked)
        }
    }

    fun onOtherButtonChecked(checked: Boolean) {
        presenterScope.launch {
            viewState.updateOtherButtonState(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.Other.INSTANCE, checked)
        }
    }

    fun onPremiseServersButtonChecked(checked: Boolean) {
        presenterScope.launch {
            viewState.updateOnPremiseServersButtonState(checked)
            updateSelectedType(IntroductoryOfferSurveyManageDeviceType.OnPremiseServers.INSTANCE, checked)
        }
    }

    fun onSkipButtonClicked() {
        presenterScope.launch {
            manageDevices.isCompleted = true
            // Skipping empties the selections, so the view gets a completed but empty record and
            // the repository gets only the skip event, not answers.
            manageDevices.selectedTypes.clear()
            viewState.sendCheckedManageDevicesInfo(manageDevices)
            surveyRepository.sendManageDevicesSurveySkipped()
            viewState.navigateToNextSurveyStage()
        }
    }

}
