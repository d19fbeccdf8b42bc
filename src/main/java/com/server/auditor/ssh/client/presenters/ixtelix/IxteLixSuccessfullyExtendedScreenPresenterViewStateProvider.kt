package com.server.auditor.ssh.client.presenters.ixtelix

import app.team.trial.ConfettiViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by the presenter's name followed by "$$ViewStateProvider".
open class `IxteLixSuccessfullyExtendedScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Builds a new ConfettiViewState on every call; presenter commands to the view go through it.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ConfettiViewState()
}
