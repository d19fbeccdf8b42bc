package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.GroupFlowViewState

// Moxy locates this class by the presenter's name followed by "$$ViewStateProvider"
class `CreateIxteLixLandingPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new GroupFlowViewState on each call; nothing is cached here.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return GroupFlowViewState()
    }
}
