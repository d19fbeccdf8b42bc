/*
 * Gives Moxy a new StatusViewState on each request, so
 * IntroductoryOfferServiceUnavailablePresenter's StatusView commands pass through that state.
 */
package com.server.auditor.ssh.client.presenters

import app.mvp.view.StatusViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IntroductoryOfferServiceUnavailablePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return StatusViewState()
    }
}
