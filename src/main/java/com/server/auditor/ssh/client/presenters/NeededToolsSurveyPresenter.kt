package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyHardwareTools
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveySecurityTools
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyTunnellingTools
import com.server.auditor.ssh.client.contracts.NeededToolsSurveyView

import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

class NeededToolsSurveyPresenter : MvpPresenter<NeededToolsSurveyView>() {

    /**
     * Every handler mutates this single instance and republishes it through showNeededTools rather
     * than building a new one.
     */
    private val neededTools = IntroductoryOfferSurvey.NeededTools()
    private val avoAnalytics: AvoAnalytics = AvoAnalytics.getInstance()

    /**
     * Adds or removes one tool, then republishes the whole survey state after each change.
     */
    private fun updateHardwareTools(tools: IntroductoryOfferSurveyHardwareTools, selected: Boolean) {
        if (selected)
            neededTools.selectedHardwareTools.add(tools)
        else
            neededTools.selectedHardwareTools.remove(tools)
        viewState.showNeededTools(neededTools)
    }

    private fun updateSecurityTools(tools: IntroductoryOfferSurveySecurityTools, selected: Boolean) {
        if (selected)
            neededTools.selectedSecurityTools.add(tools)
        else
            neededTools.selectedSecurityTools.remove(tools)
        viewState.showNeededTools(neededTools)
    }

    private fun updateTunnellingTools(tools: IntroductoryOfferSurveyTunnellingTools, selected: Boolean) {
        if (selected)
            neededTools.selectedTunnellingTools.add(tools)
        else
            neededTools.selectedTunnellingTools.remove(tools)
        viewState.showNeededTools(neededTools)
    }

    /**
     * Runs on every attach, not only the first. Completed drops back to false, and each checkbox
     * is re-set from the selection sets, so a re-attached view shows the choices already made.
     */
    override fun attachView(view: NeededToolsSurveyView) {
        super.attachView(view)
        neededTools.completed = false
        viewState.setJumpHostsChecked(neededTools.selectedTunnellingTools.contains(IntroductoryOfferSurveyTunnellingTools.JumpHosts))
        viewState.setAgentForwardingChecked(neededTools.selectedTunnellingTools.contains(IntroductoryOfferSurveyTunnellingTools.AgentForwarding))
        viewState.setHttpSocksChecked(neededTools.selectedTunnellingTools.contains(IntroductoryOfferSurveyTunnellingTools.HttpSocksProxy))
        viewState.setSerialCableChecked(neededTools.selectedHardwareTools.contains(IntroductoryOfferSurveyHardwareTools.SerialCable))
        viewState.setSshCertificatesChecked(neededTools.selectedSecurityTools.contains(IntroductoryOfferSurveySecurityTools.SshCertificates))
        viewState.setFido2KeysChecked(neededTools.selectedSecurityTools.contains(IntroductoryOfferSurveySecurityTools.FIDO2Keys))
        viewState.showNeededTools(neededTools)
    }

    /**
     * Runs once per presenter, so later re-attaches do not show the survey again.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showSurvey()
    }

    fun onAgentForwardingButtonChecked(checked: Boolean) {
        // The checkbox state goes to the view before the selection set changes.
        presenterScope.launch {
            viewState.setAgentForwardingChecked(checked)
            updateTunnellingTools(IntroductoryOfferSurveyTunnellingTools.AgentForwarding, checked)
        }
    }

    /**
     * Backing out discards every choice and marks the survey incomplete. That state is published
     * before navigating away.
     */
    fun onBackButtonPressed()
    {
        presenterScope.launch {
            neededTools.completed = false
            neededTools.selectedTunnellingTools.clear()
            neededTools.selectedHardwareTools.clear()
            neededTools.selectedSecurityTools.clear()
            viewState.showNeededTools(neededTools)
            viewState.navigateBack()
        }
    }

    fun onFido2KeysButtonChecked(checked: Boolean) {
        presenterScope.launch {
            viewState.setFido2KeysChecked(checked)
            updateSecurityTools(IntroductoryOfferSurveySecurityTools.FIDO2Keys, checked)
        }
    }

    fun onFinishSetupButtonClicked() {
        presenterScope.launch {
            // Logged while completed is still false, before the finished state is published.
            avoAnalytics.logNeededTools(neededTools)
            neededTools.completed = true
            viewState.showNeededTools(neededTools)
        }
    }

    fun onHttpSocksButtonChecked(checked: Boolean) {
        presenterScope.launch {
            viewState.setHttpSocksChecked(checked)
            updateTunnellingTools(IntroductoryOfferSurveyTunnellingTools.HttpSocksProxy, checked)
        }
    }

    fun onJumpHostsButtonChecked(checked: Boolean) {
        presenterScope.launch {
            viewState.setJumpHostsChecked(checked)
            updateTunnellingTools(IntroductoryOfferSurveyTunnellingTools.JumpHosts, checked)
        }
    }

    fun onSerialCableButtonChecked(checked: Boolean) {
        presenterScope.launch {
            viewState.setSerialCableChecked(checked)
            updateHardwareTools(IntroductoryOfferSurveyHardwareTools.SerialCable, checked)
        }
    }

    /**
     * Skipping counts as completed, but all three selection sets are emptied first. The skip event
     * is logged after publishing.
     */
    fun onSkipButtonClicked() {
        presenterScope.launch {
            neededTools.completed = true
            neededTools.selectedTunnellingTools.clear()
            neededTools.selectedHardwareTools.clear()
            neededTools.selectedSecurityTools.clear()
            viewState.showNeededTools(neededTools)

            avoAnalytics.logSurveySkipped()
        }
    }

    fun onSshCertificatesButtonChecked(checked: Boolean) {
        presenterScope.launch {
            viewState.setSshCertificatesChecked(checked)
            updateSecurityTools(IntroductoryOfferSurveySecurityTools.SshCertificates, checked)
        }
    }
}
