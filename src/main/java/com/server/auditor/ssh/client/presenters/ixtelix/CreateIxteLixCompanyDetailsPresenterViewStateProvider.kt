package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.IxteLixViewState

/**
 * Gives Moxy a IxteLixViewState that keeps and replays commands for this presenter.
 */
open class `CreateIxteLixCompanyDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView?>? {
        return IxteLixViewState()
    }
}
