package com.server.auditor.ssh.client.presenters.sharing

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.views.CredentialsInfoViewState

// Moxy finds this provider by its generated class name.
class `ChooseSharingModePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new view state on each call; the presenter's viewState commands go through it.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return CredentialsInfoViewState()
    }
}
