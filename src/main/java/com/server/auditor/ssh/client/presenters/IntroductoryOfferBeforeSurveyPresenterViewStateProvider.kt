package com.server.auditor.ssh.client.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.SurveyViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider".
class `IntroductoryOfferBeforeSurveyPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new SurveyViewState on every call; Moxy finds this class by name.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return SurveyViewState()
    }
}
