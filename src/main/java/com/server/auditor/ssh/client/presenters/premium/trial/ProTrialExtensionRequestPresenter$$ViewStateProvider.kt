/*
 * Gives Moxy a new ExtensionViewState as the view state for the Pro trial extension request
 * presenter.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import app.mvp.view.ExtensionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProTrialExtensionRequestPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ExtensionViewState()
    }
}
