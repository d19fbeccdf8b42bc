package com.server.auditor.ssh.client.presenters.auth

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.views.TeamSetupViewState

// Moxy looks this class up by name, so it keeps the generated naming scheme.
open class `UnsyncedPersonalDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new TeamSetupViewState rather than returning a shared one.
     */
    override fun getViewState(): MvpViewState<out MvpView?> {
        return TeamSetupViewState()
    }
}
