package com.server.auditor.ssh.client.presenters.sharing

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.views.SharingStartSecondaryViewState

/**
 * Supplies the SharingStartSecondaryViewState that queues and replays this presenter's view commands.
 */
class `ShareCredentialsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SharingStartSecondaryViewState()
    }
}
