/*
 * Gives Moxy a new WelcomeViewState each time getViewState is called, so each request gets its own
 * instance.
 */
package com.server.auditor.ssh.client.presenters.account

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.views.WelcomeViewState

class `WelcomeScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return WelcomeViewState()
    }
}
