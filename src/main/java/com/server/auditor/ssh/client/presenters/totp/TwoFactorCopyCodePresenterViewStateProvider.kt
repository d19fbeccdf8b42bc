package com.server.auditor.ssh.client.presenters.totp

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.TwoFactorCopyCodeViewState

// Moxy finds this provider by its "$$ViewStateProvider" class name.
class `TwoFactorCopyCodePresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a fresh view state, shared with no other presenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return TwoFactorCopyCodeViewState()
    }
}
