package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.SuccessViewState

// Moxy resolves this provider by its class name.
class `CreateIxteLixInviteColleaguesPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a fresh SuccessViewState; none is shared between calls.
     */
    override fun getViewState(): MvpViewState<out MvpView> = SuccessViewState()
}
