/*
 * Gives Moxy the CheckImageViewState that records view commands for ShareSnippetsSuccessPresenter
 * and replays them to reattached views.
 */
package com.server.auditor.ssh.client.presenters.sharing

import sharing.views.CheckImageViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ShareSnippetsSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CheckImageViewState()
}
