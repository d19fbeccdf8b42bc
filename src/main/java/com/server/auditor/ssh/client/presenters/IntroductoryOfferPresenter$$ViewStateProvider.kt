/*
 * Returns a new SubscriptionViewState each time Moxy asks this provider for its presenter's view
 * state.
 */
package com.server.auditor.ssh.client.presenters

import app.mvp.view.SubscriptionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IntroductoryOfferPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SubscriptionViewState()
    }
}
