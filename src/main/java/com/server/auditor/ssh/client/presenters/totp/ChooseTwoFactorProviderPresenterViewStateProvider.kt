/*
 * Gives Moxy the view-state object: each getViewState call returns a new
 * ChooseTwoFactorProviderViewState instance.
 */
package com.server.auditor.ssh.client.presenters.totp

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.ChooseTwoFactorProviderViewState

open class `ChooseTwoFactorProviderPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ChooseTwoFactorProviderViewState()
    }

}
