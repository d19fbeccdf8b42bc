/*
 * Drives the label step of the forwarding wizard. On first attach, wizardData.portForwardingType
 * picks both the analytics event to log and the pair of title strings for the view. After that,
 * Next is enabled only while the label holds a character that is not whitespace.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.analytics.AvoAnalytics
import app.portforwarding.PortRangeView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingLabelPresenter(private val wizardData: PortForwardingWizardData) :
    MvpPresenter<PortRangeView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Going by the events logged, 0 is local, 1 is remote and 2 is dynamic forwarding. Any
        // other value logs nothing and leaves the titles unset.
        when (wizardData.portForwardingType) {
            0 -> {
                AvoAnalytics.getInstance().logLocalForwardingSelected()
                viewState.setPortRange(R.string.local_forwarding_title, R.string.port_forwarding_default_local_title)
            }
            1 -> {
                AvoAnalytics.getInstance().logRemoteForwardingSelected()
                viewState.setPortRange(R.string.remote_forwarding_title, R.string.port_forwarding_default_remote_title)
            }
            2 -> {
                AvoAnalytics.getInstance().logDynamicForwardingSelected()
                viewState.setPortRange(
                    R.string.dynamic_forwarding_title,
                    R.string.port_forwarding_default_dynamic_title
                )
            }
        }
    }

    fun onBackPressed(): Unit {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    public fun onDoneButtonPressed(): Unit {
        presenterScope.launch {
            viewState.showPortError()
        }
    }

    fun onLabelCheckRequested(label: CharSequence?): Unit {
        presenterScope.launch {
            // A null label changes nothing, so Next keeps whatever state it had before.
            label?.let {
                // Because isBlank is also true for an empty label, the test rests on isBlank. For
                // example, "  " is not empty but is blank, so Next is disabled.
                if (it.isNotEmpty() && !it.isBlank()) {
                    viewState.setNextEnabled(true)
                } else {
                    viewState.setNextEnabled(false)
                }
            }
        }
    }

}
