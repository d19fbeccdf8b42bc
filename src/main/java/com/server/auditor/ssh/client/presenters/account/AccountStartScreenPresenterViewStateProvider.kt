/*
 * Supplies Moxy with the account start screen presenter's view state, creating a new
 * AccountStartScreenViewState on every call.
 */
package com.server.auditor.ssh.client.presenters.account

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.views.AccountStartScreenViewState

class `AccountStartScreenPresenter$$ViewStateProvider` :
    ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> {
        return AccountStartScreenViewState()
    }
}
