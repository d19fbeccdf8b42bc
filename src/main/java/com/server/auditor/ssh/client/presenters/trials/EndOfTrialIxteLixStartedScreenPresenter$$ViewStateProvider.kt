package com.server.auditor.ssh.client.presenters.trials

import app.flow.ConfettiViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
class `EndOfTrialIxteLixStartedScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ConfettiViewState()
}
