/*
 * Supplies a new LearnMoreViewState as the view state that Moxy uses for
 * MultikeyUnavailablePresenter.
 */
package com.server.auditor.ssh.client.presenters.sharing

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.views.LearnMoreViewState

class `MultikeyUnavailablePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return LearnMoreViewState()
    }
}
