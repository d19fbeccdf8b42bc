package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.PasswordCheckViewState

// Moxy resolves this provider by its class name.
class `CreateIxteLixAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PasswordCheckViewState()
}
