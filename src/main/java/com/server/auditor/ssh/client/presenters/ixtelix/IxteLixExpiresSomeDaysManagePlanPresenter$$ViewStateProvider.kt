package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.TeamMembersViewState

// Moxy resolves this provider by its class name.
class `IxteLixExpiresSomeDaysManagePlanPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TeamMembersViewState()
}
