/*
 * Factory given to moxyPresenter; each invoke call builds a new
 * PortForwardingTypeSelectorPresenter with no arguments.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingTypeSelectorPresenter

internal object PresenterFactory : () -> PortForwardingTypeSelectorPresenter {
    override fun invoke(): PortForwardingTypeSelectorPresenter {
        return PortForwardingTypeSelectorPresenter()
    }
}
