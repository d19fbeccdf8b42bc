/*
 * Gives Moxy the KeyModeViewState that records view commands for
 * SuccessSharingCredentialsPresenter and replays them to reattached views.
 */
package com.server.auditor.ssh.client.presenters.sharing

import sharing.views.KeyModeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SuccessSharingCredentialsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = KeyModeViewState()
}
