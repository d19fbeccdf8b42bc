/*
 * Drives the wizard step where the user enters a destination address and port, copying accepted
 * input into the shared wizardData that is passed to the next screen on continue. Text-change
 * handlers update wizardData and the continue button. Port validation goes to portChecker, which
 * reports back through the ValidationView callbacks this presenter implements. Every handler sends
 * its view commands from a coroutine in presenterScope.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.analytics.AvoAnalytics
import android.text.TextUtils
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import ui.portforwarding.PortNumberValidator
import app.portforwarding.PortForwardingDestinationHostRemoteRuleView

class PortForwardingDestinationHostRemoteRulePresenter(val wizardData: PortForwardingWizardData) :
    MvpPresenter<PortForwardingDestinationHostRemoteRuleView>(), PortNumberValidator.ValidationView {

    /**
     * Passes this presenter as the callback target, so validate results arrive in showRangeError,
     * showValidPort, showError and hideError.
     */
    private val portChecker = PortNumberValidator(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch {
            AvoAnalytics.getInstance().logPortForwardingDestinationOpened()
            viewState.setupView()
        }
    }

    override fun hideError() {
        presenterScope.launch {
            viewState.hideErrorMessage()
        }
    }

    /**
     * A null input leaves wizardData untouched; whitespace-only text such as "  " is still stored
     * but keeps continue disabled.
     */
    fun onAddressCheckingRequested(input: CharSequence?) {
        presenterScope.launch {
            if (input != null) {
                wizardData.destinationAddress = input.toString()
                if (input.isNotEmpty().and(input.isNotBlank())) {
                    viewState.setContinueButtonEnabled(true)
                } else {
                    viewState.setContinueButtonEnabled(false)
                }
            }
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    fun onContinueButtonPressed() {
        presenterScope.launch {
            viewState.openNextScreen(wizardData)
        }
    }

    fun onDataWasChanged() {
        presenterScope.launch {
            viewState.updateButtons()
        }
    }

    /**
     * Only a digits-only string such as "8080" overwrites destinationPortNumber; text like "80a"
     * keeps the previous port but is still validated.
     */
    fun onPortCheckingRequested(input: CharSequence?) {
        presenterScope.launch {
            if (input != null) {
                if (input.isNotEmpty().and(input.isNotBlank())) {
                    if (TextUtils.isDigitsOnly(input)) {
                        wizardData.destinationPortNumber = input.toString().toInt()
                    }
                }
                portChecker.validate(input)
            }
        }
    }

    /**
     * A range failure only disables continue; unlike showError, no error message is shown.
     */
    override fun showRangeError() {
        presenterScope.launch {
            viewState.setContinueButtonEnabled(false)
        }
    }

    override fun showValidPort() {
        presenterScope.launch {
            viewState.showPortValid()
        }
    }

    override fun showError() {
        presenterScope.launch {
            viewState.showErrorMessage()
        }
    }
}
