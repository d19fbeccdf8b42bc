package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.portforwarding.PortForwardingDestinationHostRemoteRuleViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
class `PortForwardingDestinationHostRemoteRulePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PortForwardingDestinationHostRemoteRuleViewState()
}
