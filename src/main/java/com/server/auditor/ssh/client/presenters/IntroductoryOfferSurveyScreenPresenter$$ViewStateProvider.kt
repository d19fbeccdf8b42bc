/*
 * Supplies the Moxy view-state object, a new SurveyViewState2, for
 * IntroductoryOfferSurveyScreenPresenter's view.
 */
package com.server.auditor.ssh.client.presenters

import app.mvp.view.SurveyViewState2
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `IntroductoryOfferSurveyScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SurveyViewState2()
    }
}
