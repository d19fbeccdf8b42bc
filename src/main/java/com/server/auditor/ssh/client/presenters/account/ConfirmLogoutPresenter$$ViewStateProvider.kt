/*
 * Supplies the view state for ConfirmLogoutPresenter by returning a new KeysFlowViewState whenever
 * Moxy calls getViewState.
 */
package com.server.auditor.ssh.client.presenters.account

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.views.KeysFlowViewState

class `ConfirmLogoutPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return KeysFlowViewState()
    }
}
