/*
 * Gives Moxy a SharingStartViewState for this presenter, and the backticked name follows the
 * pattern Moxy uses to find a presenter's view state provider.
 */
package com.server.auditor.ssh.client.presenters.sharing

import sharing.views.SharingStartViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DoNotShareCredentialsPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SharingStartViewState()
    }
}
