package com.server.auditor.ssh.client.presenters.account

import app.mvp.views.RestoreSubscriptionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by its class name
open class `RestoringPurchasePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // A new instance on every call, so queued view commands are never shared.
        return RestoreSubscriptionViewState()
    }
}
