/*
 * Gives Moxy the FlowViewState that ProTrialSuccessfullyExtendedPresenter uses as its viewState,
 * creating a new one on each call.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import app.mvp.view.FlowViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProTrialSuccessfullyExtendedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FlowViewState()
}
