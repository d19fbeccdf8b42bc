/*
 * Supplies Moxy with a new HostListViewState on every request for this presenter's view state.
 */
package com.server.auditor.ssh.client.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.HostListViewState

open class `HostSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return HostListViewState()
    }
}
