/*
 * Supplies Moxy with the view state for the remote-rule data presenter; each getViewState call
 * builds a new PortForwardingDataViewState.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.portforwarding.PortForwardingDataViewState

open class `PortForwardingDataForRemoteRulePresenter$$ViewStateProvider` :
    ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PortForwardingDataViewState()
    }
}
