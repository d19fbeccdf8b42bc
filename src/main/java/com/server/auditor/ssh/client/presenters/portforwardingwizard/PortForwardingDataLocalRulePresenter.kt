/*
 * Runs the local-rule step of the port forwarding wizard. It logs the screen opening and passes
 * port text to a PortNumberValidator, which reports back through this presenter. Each result
 * becomes a view-state command, and every view call outside first attach is posted through
 * presenterScope.launch.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.analytics.AvoAnalytics
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import ui.portforwarding.PortNumberValidator
import app.portforwarding.PortForwardingDataLocalRuleView

class PortForwardingDataLocalRulePresenter : MvpPresenter<PortForwardingDataLocalRuleView>(),
    PortNumberValidator.ValidationView {
    private val validator: PortNumberValidator

    init {
        // The validator gets this presenter as its ValidationView, so its results arrive through
        // the overrides below.
        validator = PortNumberValidator(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AvoAnalytics.getInstance().logScreenOpened()
        viewState.initView()
        viewState.showSuccess()
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    override fun hideError() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    fun onContinueButtonPressed(port: CharSequence?, host: CharSequence?) {
        presenterScope.launch {
            // toInt throws NumberFormatException when port is null or not a plain integer, such as
            // "abc" or an empty field.
            viewState.showHostPort(port.toString().toInt(), host.toString())
        }
    }

    fun onPortNumberChanged(portNumber: CharSequence?) {
        presenterScope.launch {
            // Null input skips validation, so no callback fires.
            if (portNumber != null) {
                validator.validate(portNumber)
            }
        }
    }

    override fun showError() {
        presenterScope.launch {
            viewState.setProgressVisible(false)
        }
    }

    override fun showValidPort() {
        presenterScope.launch {
            viewState.setProgressVisible(true)
        }
    }

    override fun showRangeError() {
        presenterScope.launch {
            viewState.showLoading()
        }
    }
}
