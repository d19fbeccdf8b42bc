/*
 * Keeps one survey answer for a screen of tool checkboxes and sends the whole answer to the view
 * after every change. Each checkbox handler launches in presenterScope, shows the new state on its
 * button, then adds or removes the tool in the matching hardware, security or tunnelling set.
 * attachView rebuilds every button from those sets and clears isCompleted. Continue logs the
 * selection and marks the answer complete. Skip and back both empty all three sets: skip marks the
 * answer complete, back marks it incomplete and then navigates away.
 */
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
     * Shared by every handler; its three selection sets and the isCompleted flag form the answer
     * passed to sendCheckedNeededToolsInfo.
     */
    private val neededTools = IntroductoryOfferSurvey.NeededTools()
    private val avoAnalytics: AvoAnalytics = AvoAnalytics.getInstance()

    /**
     * A checked box adds the tool and an unchecked one removes it; both paths resend the full
     * answer, so the receiver sees all three categories each time.
     */
    private fun updateHardwareTools(tools: IntroductoryOfferSurveyHardwareTools, selected: Boolean) {
        if (selected)
            neededTools.selectedHardwareTools.add(tools)
        else
            neededTools.selectedHardwareTools.remove(tools)
        viewState.sendCheckedNeededToolsInfo(neededTools)
    }

    /**
     * Same add-or-remove-then-send pattern as the hardware helper, applied to the security set.
     */
    private fun updateSecurityTools(tools: IntroductoryOfferSurveySecurityTools, selected: Boolean) {
        if (selected)
            neededTools.selectedSecurityTools.add(tools)
        else
            neededTools.selectedSecurityTools.remove(tools)
        viewState.sendCheckedNeededToolsInfo(neededTools)
    }

    /**
     * Same pattern again, for the tunnelling set that holds jump hosts, agent forwarding and
     * HTTP/SOCKS proxy.
     */
    private fun updateTunnellingTools(tools: IntroductoryOfferSurveyTunnellingTools, selected: Boolean) {
        if (selected)
            neededTools.selectedTunnellingTools.add(tools)
        else
            neededTools.selectedTunnellingTools.remove(tools)
        viewState.sendCheckedNeededToolsInfo(neededTools)
    }

    /**
     * Runs on every attach, including re-attach after the view is recreated. isCompleted is reset,
     * so a reopened screen does not report a finished survey. Buttons are restored from the sets:
     * if JumpHosts was checked earlier, contains returns true and that button is shown as checked
     * again.
     */
    override fun attachView(view: NeededToolsSurveyView) {
        super.attachView(view)
        neededTools.isCompleted = false
        viewState.updateJumpHostsButtonState(neededTools.selectedTunnellingTools.contains(IntroductoryOfferSurveyTunnellingTools.JumpHosts.INSTANCE))
        viewState.updateAgentForwardingButtonState(neededTools.selectedTunnellingTools.contains(IntroductoryOfferSurveyTunnellingTools.AgentForwarding.INSTANCE))
        viewState.updateHttpSocksButtonState(neededTools.selectedTunnellingTools.contains(IntroductoryOfferSurveyTunnellingTools.HttpSocksProxy.INSTANCE))
        viewState.updateSerialCableButtonState(neededTools.selectedHardwareTools.contains(IntroductoryOfferSurveyHardwareTools.SerialCable.INSTANCE))
        viewState.updateSshCertificatesButtonState(neededTools.selectedSecurityTools.contains(IntroductoryOfferSurveySecurityTools.SshCertificates.INSTANCE))
        viewState.updateFIDO2KeysButtonState(neededTools.selectedSecurityTools.contains(IntroductoryOfferSurveySecurityTools.FIDO2Keys.INSTANCE))
        viewState.sendCheckedNeededToolsInfo(neededTools)
    }

    /**
     * Moxy calls this once per presenter, so initView runs only for the first view attached,
     * unlike the per-attach restore above.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    /**
     * The button state is updated before the set, and both steps run in the same launched
     * coroutine.
     */
    fun onAgentForwardingCheckedChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.updateAgentForwardingButtonState(checked)
            updateTunnellingTools(IntroductoryOfferSurveyTunnellingTools.AgentForwarding.INSTANCE, checked)
        }
    }

    /**
     * Back discards the answers. An empty, incomplete answer is sent before navigateBack, so the
     * receiver never keeps stale selections.
     */
    fun onBackPressed()
    {
        presenterScope.launch {
            neededTools.isCompleted = false
            neededTools.selectedTunnellingTools.clear()
            neededTools.selectedHardwareTools.clear()
            neededTools.selectedSecurityTools.clear()
            viewState.sendCheckedNeededToolsInfo(neededTools)
            viewState.navigateBack()
        }
    }

    fun onFido2CheckedChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.updateFIDO2KeysButtonState(checked)
            updateSecurityTools(IntroductoryOfferSurveySecurityTools.FIDO2Keys.INSTANCE, checked)
        }
    }

    /**
     * The answer is logged before isCompleted is set, so the logged object still has isCompleted
     * false at that moment.
     */
    fun onContinueClicked() {
        presenterScope.launch {
            avoAnalytics.logNeededTools(neededTools)
            neededTools.isCompleted = true
            viewState.sendCheckedNeededToolsInfo(neededTools)
        }
    }

    fun onHttpSocksCheckedChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.updateHttpSocksButtonState(checked)
            updateTunnellingTools(IntroductoryOfferSurveyTunnellingTools.HttpSocksProxy.INSTANCE, checked)
        }
    }

    fun onJumpHostsCheckedChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.updateJumpHostsButtonState(checked)
            updateTunnellingTools(IntroductoryOfferSurveyTunnellingTools.JumpHosts.INSTANCE, checked)
        }
    }

    fun onSerialCableCheckedChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.updateSerialCableButtonState(checked)
            updateHardwareTools(IntroductoryOfferSurveyHardwareTools.SerialCable.INSTANCE, checked)
        }
    }

    /**
     * Skip sends a completed answer with all sets empty, then logs only the skip event. Unlike
     * continue, no selection is logged.
     */
    fun onSkipClicked() {
        presenterScope.launch {
            neededTools.isCompleted = true
            neededTools.selectedTunnellingTools.clear()
            neededTools.selectedHardwareTools.clear()
            neededTools.selectedSecurityTools.clear()
            viewState.sendCheckedNeededToolsInfo(neededTools)

            avoAnalytics.logSurveySkipped()
        }
    }

    fun onSshCertificatesCheckedChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.updateSshCertificatesButtonState(checked)
            updateSecurityTools(IntroductoryOfferSurveySecurityTools.SshCertificates.INSTANCE, checked)
        }
    }
}
