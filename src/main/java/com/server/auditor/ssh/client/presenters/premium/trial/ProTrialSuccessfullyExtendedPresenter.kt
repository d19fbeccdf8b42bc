/*
 * Drives the screen shown after a Pro trial is extended. On the first view attach, one
 * presenter-scope coroutine logs the extension to analytics, passes the end date to the view and
 * starts the confetti. The continue button closes the flow.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import app.analytics.AvoAnalytics
import app.mvp.view.FlowView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.Calendar

class ProTrialSuccessfullyExtendedPresenter(
    private val extendedUntilDate: Calendar
) : MvpPresenter<FlowView>() {

    private val dataManager: AvoAnalytics = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // Analytics is logged first, so the event is recorded before any view command runs.
            dataManager.trackProTrialExtended()
            viewState.initView(extendedUntilDate)
            // Confetti starts only after initView has received the date.
            viewState.playConfettiAnimation()
        }
    }

    fun onDismiss() {
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }
}
