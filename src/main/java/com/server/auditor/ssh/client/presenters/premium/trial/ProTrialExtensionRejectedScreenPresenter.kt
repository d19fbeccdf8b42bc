/*
 * Moxy presenter for a rejected trial-extension screen: it initializes the view on first attach
 * and, for three events, launches a presenterScope coroutine that sends one view command
 * (progress, error or closing the flow).
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.ExtensionView

class ProTrialExtensionRejectedScreenPresenter :
    MvpPresenter<ExtensionView>() {

    /**
     * Moxy calls this once per presenter, so initView is not repeated when a view re-attaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onBackPressed() {
        // The coroutine is launched but performs no work.
        presenterScope.launch {
        }
    }

    fun onChoosePlanButtonClicked() {
        // The coroutine is cancelled with presenterScope, so a click arriving during presenter
        // destruction may never reach the view.
        presenterScope.launch {
            viewState.showExtensionProgress()
        }
    }

    fun onContactUsButtonClicked() {
        presenterScope.launch {
            viewState.showExtensionError()
        }
    }

    fun onSubscriptionActive() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }

    // Intentionally does nothing.
    fun onIgnoredAction() {
    }
}
