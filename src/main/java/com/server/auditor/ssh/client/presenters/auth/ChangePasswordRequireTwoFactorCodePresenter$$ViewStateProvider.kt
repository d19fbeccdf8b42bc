package com.server.auditor.ssh.client.presenters.auth

import app.mvp.view.ChangePasswordViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the ChangePasswordViewState that queues and replays this presenter's view commands.
 */
class `ChangePasswordRequireTwoFactorCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ChangePasswordViewState()
    }
}
