/*
 * Gives Moxy the SharingStartTertiaryViewState that records view commands for UseMultikeyPresenter
 * and replays them to reattached views.
 */
package com.server.auditor.ssh.client.presenters.sharing

import sharing.views.SharingStartTertiaryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `UseMultikeyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SharingStartTertiaryViewState()
}
