/*
 * Returns a new SecondaryViewState on each getViewState call, which is the view state Moxy uses
 * for EnterPhoneNumberTwoFactorAuthPresenter.
 */
package com.server.auditor.ssh.client.presenters

import app.mvp.view.SecondaryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EnterPhoneNumberTwoFactorAuthPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SecondaryViewState()
    }
}
