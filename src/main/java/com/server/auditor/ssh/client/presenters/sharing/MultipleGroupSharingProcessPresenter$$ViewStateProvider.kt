package com.server.auditor.ssh.client.presenters.sharing

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.GroupShareViewState

/**
 * Supplies GroupShareViewState as the Moxy view state for this presenter.
 */
class `MultipleGroupSharingProcessPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return GroupShareViewState()
    }
}
