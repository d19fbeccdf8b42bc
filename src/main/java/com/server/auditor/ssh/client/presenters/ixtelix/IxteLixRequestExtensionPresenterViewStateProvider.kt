/*
 * Gives Moxy a new DashRingsViewState for this presenter each time getViewState is called, which
 * records commands sent to the view.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.DashRingsViewState

open class `IxteLixRequestExtensionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return DashRingsViewState()
    }
}
