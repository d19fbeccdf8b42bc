/*
 * Returns a new AuthViewState each time Moxy asks this provider for its presenter's view state.
 */
package com.server.auditor.ssh.client.presenters

import app.mvp.view.AuthViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MasterPasswordEnterEmailPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = AuthViewState()
}
