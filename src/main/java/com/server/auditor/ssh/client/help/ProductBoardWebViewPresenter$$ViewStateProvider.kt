package com.server.auditor.ssh.client.help

import helpdesk.HelpdeskViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the HelpdeskViewState that queues and replays this presenter's view commands.
 */
class `ProductBoardWebViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return HelpdeskViewState()
    }
}
