package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.portforwarding.PortForwardingIntermediateHostLocalRuleViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
class `PortForwardingIntermediateHostLocalRulePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = PortForwardingIntermediateHostLocalRuleViewState()
}
