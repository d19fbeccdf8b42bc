/*
 * Gives Moxy the view state that records commands from PortForwardingDataLocalRulePresenter.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.portforwarding.PortForwardingDataLocalRuleViewState

// Moxy finds this provider by its class name.
class `PortForwardingDataLocalRulePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call returns a new instance.
        return PortForwardingDataLocalRuleViewState()
    }
}
