/*
 * Each getViewState call builds a fresh UnlockYourVaultViewState, which Moxy uses to hold and
 * replay view commands for this presenter.
 */
package com.server.auditor.ssh.client.presenters.account

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.views.UnlockYourVaultViewState

/**
 * Supplies a new UnlockYourVaultViewState for this presenter's view.
 */
class `UnlockYourTermiusVaultPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return UnlockYourVaultViewState()
    }
}
