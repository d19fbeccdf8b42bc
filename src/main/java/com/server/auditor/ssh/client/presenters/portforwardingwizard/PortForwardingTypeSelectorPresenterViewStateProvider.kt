/*
 * Gives Moxy a new PortForwardingTypeSelectorViewState for the type selector presenter, which
 * holds the commands sent to its view.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import portforwarding.PortForwardingTypeSelectorViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by its class name.
open class `PortForwardingTypeSelectorPresenter$$ViewStateProvider` :
    ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        PortForwardingTypeSelectorViewState()
}
