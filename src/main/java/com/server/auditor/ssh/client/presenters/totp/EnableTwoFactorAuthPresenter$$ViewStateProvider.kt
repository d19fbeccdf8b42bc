/*
 * Supplies Moxy with the view state for EnableTwoFactorAuthPresenter by returning a new
 * TwoFactorAuthViewState on each request.
 */
package com.server.auditor.ssh.client.presenters.totp

import app.mvp.view.TwoFactorAuthViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `EnableTwoFactorAuthPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TwoFactorAuthViewState()
    }
}
