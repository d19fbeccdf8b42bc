package com.server.auditor.ssh.client.presenters.ixtelix

import app.team.trial.FinishFlowViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the presenter's class name.
class `IxteLixExpiresInviteColleaguesPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a fresh FinishFlowViewState, matching the presenter's FinishFlowView type.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return FinishFlowViewState()
    }
}
