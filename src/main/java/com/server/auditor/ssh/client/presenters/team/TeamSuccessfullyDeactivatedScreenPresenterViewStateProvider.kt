package com.server.auditor.ssh.client.presenters.team

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.IxteLixFlowViewState

// Moxy resolves this provider by its class name.
open class `TeamSuccessfullyDeactivatedScreenPresenter$$ViewStateProvider`: ViewStateProvider() {

    /**
     * Each call returns a new IxteLixFlowViewState for this presenter's view.
     */
    override fun getViewState(): MvpViewState<out MvpView> = IxteLixFlowViewState()
}
