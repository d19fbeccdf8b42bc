/*
 * Gives Moxy a FlowViewState, which holds the FlowView commands issued by the progress screen
 * presenter.
 */
package com.server.auditor.ssh.client.presenters.trials

import app.flow.FlowViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `EndOfTrialCreateIxteLixProgressScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return FlowViewState()
    }
}
