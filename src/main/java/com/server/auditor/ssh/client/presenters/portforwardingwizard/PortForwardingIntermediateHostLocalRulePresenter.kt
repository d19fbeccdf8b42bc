/*
 * Handles the intermediate-host step of a local forwarding rule. On first attach it logs an
 * analytics event and sets up the view. A button opens the host picker. The picked host's id is
 * then read from the returned bundle and the wizard moves on to the destination selector.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.analytics.AvoAnalytics
import android.os.Bundle
import app.portforwarding.PortForwardingIntermediateHostLocalRuleView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class PortForwardingIntermediateHostLocalRulePresenter : MvpPresenter<PortForwardingIntermediateHostLocalRuleView>() {
    fun handleSelectedHostData(bundle: Bundle): Unit {
        presenterScope.launch {
            // Bundle.getLong returns 0 when the key is missing, so a bundle without
            // "selectedHostId" still moves on, with id 0.
            val selectedHostId = bundle.getLong("selectedHostId")
            viewState.showDestinationSelectorScreen(selectedHostId)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AvoAnalytics.getInstance().logIntermediateHostLocalRuleShown()
        viewState.initView()
    }

    fun onBackPressed(): Unit {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    fun onSelectHostButtonPressed() {
        presenterScope.launch {
            viewState.showHostSelectorScreen()
        }
    }
}
