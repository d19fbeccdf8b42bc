package com.server.auditor.ssh.client.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.IntroductoryOfferCongratulationsViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider".
class `IntroductoryOfferCongratulationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new view state on every call; the class name must match the presenter's.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return IntroductoryOfferCongratulationsViewState()
    }
}
