package com.server.auditor.ssh.client.presenters.backupandsync

import app.mvp.view.ProgressFlowViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name followed by "$$ViewStateProvider".
class `BackUpAndSyncProgressScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ProgressFlowViewState()
}
