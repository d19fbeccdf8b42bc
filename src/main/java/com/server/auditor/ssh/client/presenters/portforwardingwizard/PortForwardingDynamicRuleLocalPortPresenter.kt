/*
 * Runs the wizard step where the user enters the local port for a dynamic forwarding rule. Each
 * port edit goes to a PortNumberValidator, which calls back into this presenter through
 * ValidationView to turn the confirm control on or off. Continuing with a digits-only port writes
 * the port and bind address into the wizardData it was given and shows the summary. Every view
 * call is launched in presenterScope and sent through Moxy's viewState.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import android.text.TextUtils
import app.portforwarding.PortForwardingSummaryView
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import moxy.MvpPresenter
import moxy.presenterScope
import app.analytics.AvoAnalytics
import kotlinx.coroutines.launch
import ui.portforwarding.PortNumberValidator

class PortForwardingDynamicRuleLocalPortPresenter(private val wizardData: PortForwardingWizardData) :
    MvpPresenter<PortForwardingSummaryView>(),
    PortNumberValidator.ValidationView {

    /**
     * The validator holds this presenter as its callback, so the results of validate() come back
     * through the override methods below.
     */
    private val portValidator: PortNumberValidator = PortNumberValidator(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls onFirstViewAttach only on the first attach, so the screen-shown event is
        // reported once per presenter.
        presenterScope.launch {
            AvoAnalytics.getInstance().reportDynamicRuleLocalPortScreenShown()
            viewState.initView()
        }
    }

    override fun hideError() {
        presenterScope.launch {
            viewState.showProgress()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    fun onContinueButtonPressed(portNumberText: CharSequence?, bindAddress: CharSequence?) {
        presenterScope.launch {
            // Only a digits-only port moves the wizard on; anything else is ignored.
            if (portNumberText != null && portNumberText.isNotEmpty() && TextUtils.isDigitsOnly(portNumberText)) {
                // Leading zeros are dropped by toInt, so "0080" is stored as 80.
                val port = portNumberText.toString().toInt()
                val bindAddressValue = bindAddress.toString()

                // Both fields are set before showSummary, so the summary gets the updated values.
                wizardData.localPortNumber = port
                wizardData.bindAddress = bindAddressValue

                viewState.showSummary(wizardData)
            }
        }
    }

    fun onPortNumberChanged(value: CharSequence?) {
        presenterScope.launch {
            // A null value skips validation and leaves the confirm state as it was.
            value?.let {
                portValidator.validate(it)
            }
        }
    }

    override fun showRangeError() {
        presenterScope.launch {
            // The continue handler checks only for digits, not range, so out-of-range ports are
            // blocked only by this disabled confirm.
            viewState.setConfirmEnabled(false)
        }
    }

    override fun showValidPort() {
        presenterScope.launch {
            viewState.setConfirmEnabled(true)
        }
    }

    override fun showError() {
        presenterScope.launch {
            viewState.finishWizard()
        }
    }
}
