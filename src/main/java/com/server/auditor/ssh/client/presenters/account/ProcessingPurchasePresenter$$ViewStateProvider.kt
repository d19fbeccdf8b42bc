/*
 * Supplies the view state for ProcessingPurchasePresenter by building a new SubscriptionViewState
 * each time Moxy asks.
 */
package com.server.auditor.ssh.client.presenters.account

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.views.SubscriptionViewState

class `ProcessingPurchasePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SubscriptionViewState()
    }
}
