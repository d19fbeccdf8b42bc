package com.server.auditor.ssh.client.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.InstallAuthyViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider".
class `InstallAuthyPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new view state on every call, so presenter instances never share queued commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = InstallAuthyViewState()
}
