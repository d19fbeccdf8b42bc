/*
 * Collects the bind address and port for a remote forwarding rule and hands them to the view
 * through the shared wizardData. Each view event runs on presenterScope. Port edits go through
 * PortNumberValidator, which reports back through the ValidationView callbacks implemented here,
 * and those toggle the view's progress and loading indicators. Continue writes the parsed values
 * into wizardData before asking the view to show the edit data.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import ui.portforwarding.PortNumberValidator
import app.portforwarding.PortForwardingEditView

class PortForwardingDataForRemoteRulePresenter(val wizardData: PortForwardingWizardData) :
    MvpPresenter<PortForwardingEditView>(), PortNumberValidator.ValidationView {

    /**
     * Passing this makes the validator's results arrive at the ValidationView overrides in this
     * class.
     */
    private val validator = PortNumberValidator(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            AvoAnalytics.getInstance().trackRemoteRuleDataScreenOpened()
            viewState.initView()
        }
    }

    override fun hideError() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    fun onContinueButtonPressed(port: CharSequence?, networkAddress: CharSequence?) {
        presenterScope.launch {
            // toInt throws on empty or non-numeric text, and a null argument becomes the string
            // "null", which also throws.
            val port = port.toString().toInt()
            val networkAddress = networkAddress.toString()

            wizardData.localPortNumber = port
            wizardData.bindAddress = networkAddress

            viewState.showEditData(wizardData)
        }
    }

    fun onPortNumberChanged(port: CharSequence?) {
        presenterScope.launch {
            port?.let { validator.validate(it) }
        }
    }

    override fun showRangeError() {
        presenterScope.launch {
            viewState.setProgressVisible(false)
        }
    }

    override fun showValidPort() {
        presenterScope.launch {
            viewState.setProgressVisible(true)
        }
    }

    override fun showError() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }

}
