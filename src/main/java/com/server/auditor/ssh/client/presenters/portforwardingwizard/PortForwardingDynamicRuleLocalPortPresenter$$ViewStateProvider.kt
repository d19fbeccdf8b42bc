/*
 * Gives Moxy the view state for the dynamic-rule local-port presenter, building a new
 * PortForwardingSummaryViewViewState each time getViewState is called.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.portforwarding.PortForwardingSummaryViewViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PortForwardingDynamicRuleLocalPortPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PortForwardingSummaryViewViewState()
    }
}
