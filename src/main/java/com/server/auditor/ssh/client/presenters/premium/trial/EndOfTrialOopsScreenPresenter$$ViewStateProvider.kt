package com.server.auditor.ssh.client.presenters.premium.trial

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.flow.RetryFlowViewState

// Moxy locates this provider by the presenter's class name followed by "$$ViewStateProvider".
class `EndOfTrialOopsScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a fresh RetryFlowViewState, which holds commands sent while no view is attached.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return RetryFlowViewState()
    }
}
