package com.server.auditor.ssh.client.presenters.team

import app.mvp.view.NotificationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
open class `IxteLixOwnerAwaitingDowngradeOopsPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * The view state keeps commands and replays them to a view that reattaches, such as after a
     * configuration change.
     */
    override fun getViewState(): MvpViewState<out MvpView> = NotificationViewState()
}
