package com.server.auditor.ssh.client.presenters

import app.mvp.view.ChainHostEditViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its "$$ViewStateProvider" class name.
class `ChainHostEditPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ChainHostEditViewState()
}
