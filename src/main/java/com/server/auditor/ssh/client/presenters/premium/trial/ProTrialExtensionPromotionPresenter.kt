/*
 * Runs the trial-extension promotion step and marks the promotion as shown on first attach.
 * Handlers that call settings do so inside presenterScope before telling the view where to go, so
 * navigation waits for that call to return.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import app.analytics.AvoAnalytics
import app.mvp.view.PlanFlowStepView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ProTrialExtensionPromotionPresenter: MvpPresenter<PlanFlowStepView>() {

    private val settings = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // initView runs only after markPromotionShown returns, so the view is set up once the flag
        // is written.
        presenterScope.launch {
            settings.markPromotionShown()
            viewState.initView()
        }
    }

    fun onPromotionDismissed() {
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onDowngradeButtonClicked() {
        presenterScope.launch {
            settings.setTrialDowngraded(isDowngraded = false)
            viewState.navigateToProSuccessfullyDeactivatedScreen()
        }
    }

    fun onRequestTrialExtensionButtonClicked() {
        // The extension request completes before the request extension screen is shown.
        presenterScope.launch {
            settings.requestTrialExtension()
            viewState.navigateToRequestExtensionScreen()
        }
    }

    /**
     * Ends the whole flow instead of moving to another step.
     */
    fun onSubscriptionActive() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

}
