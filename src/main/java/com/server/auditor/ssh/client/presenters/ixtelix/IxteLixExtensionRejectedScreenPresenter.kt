/*
 * Drives the extension-rejected screen. On first attach it sets up the view and records an
 * analytics event with the rejection reason. The button handlers pass navigation on to the view.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.analytics.AvoAnalytics
import app.team.trial.SupportView
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class IxteLixExtensionRejectedScreenPresenter(
    private val reason: Int
) : MvpPresenter<SupportView>() {

    private val analytics = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        // The reason code given at construction goes to analytics unchanged.
        analytics.trackExtensionRejectedScreenShown(reason)
    }

    fun onBackPressed() {
    }

    fun onChoosePlanButtonClicked() {
        presenterScope.launch {
            viewState.navigateToChoosePlanScreen()
        }
    }

    fun onContactUsButtonClicked() {
        presenterScope.launch {
            viewState.openSupportSitePage()
        }
    }
}
