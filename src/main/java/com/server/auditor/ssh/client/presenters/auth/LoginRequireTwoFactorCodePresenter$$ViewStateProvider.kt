package com.server.auditor.ssh.client.presenters.auth

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import twofactor2.TwoFactorViewState

/**
 * Supplies the TwoFactorViewState that queues and replays this presenter's view commands.
 */
class `LoginRequireTwoFactorCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TwoFactorViewState()
    }
}
