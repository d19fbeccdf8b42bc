package com.server.auditor.ssh.client.presenters

import app.mvp.view.UpdateInfoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `UpdateInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a new UpdateInfoViewState, so presenters never share view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return UpdateInfoViewState()
    }
}
