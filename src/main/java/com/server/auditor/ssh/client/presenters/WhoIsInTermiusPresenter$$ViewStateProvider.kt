package com.server.auditor.ssh.client.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.views.InvitationLinkViewState

/**
 * Supplies the InvitationLinkViewState that queues and replays this presenter's view commands.
 */
class `WhoIsInTermiusPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return InvitationLinkViewState()
    }
}
