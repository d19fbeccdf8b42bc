package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.NeededToolsSurveyViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
class `NeededToolsSurveyPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new NeededToolsSurveyViewState on every call; nothing is cached here.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return NeededToolsSurveyViewState()
    }
}
