/*
 * Presenter for the screen shown before a survey. On first attach it initialises the view
 * directly, without a coroutine. Back navigation depends on a constructor flag. Starting setup
 * calls analytics before it navigates.
 */
package com.server.auditor.ssh.client.presenters

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.SurveyNavigationView
import app.analytics.AvoAnalytics

class IntroductoryOfferBeforeSurveyPresenter(
    private val showBackButton: Boolean
) : MvpPresenter<SurveyNavigationView>() {
    private val interactor = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            // When showBackButton is false, a back press makes no view call at all.
            if (showBackButton) {
                viewState.navigateBack()
            }
        }
    }

    fun onStartSetupButtonClicked() {
        presenterScope.launch {
            // Runs before navigation, so the survey screen opens only after onStartSetup returns.
            interactor.onStartSetup()
            viewState.navigateToSurveyScreen()
        }
    }
}
