/*
 * Supplies the view state for LogoutConfirmationPresenter by returning a new
 * SignInChooserViewState on each getViewState call.
 */
package com.server.auditor.ssh.client.presenters.account

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.views.SignInChooserViewState

class `LogoutConfirmationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SignInChooserViewState()
    }
}
