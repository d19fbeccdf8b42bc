package com.server.auditor.ssh.client.presenters.account

import app.mvp.views.SignUpEmailViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name followed by "$$ViewStateProvider".
class `SignUpEnterEmailPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new SignUpEmailViewState on each call, and view commands pass through it.
     */
    override fun getViewState(): MvpViewState<out MvpView> = SignUpEmailViewState()
}
