/*
 * Handles the thank-you screen after a purchase. Done reads the subscription state from AppStorage
 * and closes the flow if it is active, otherwise it opens account creation, passing false. The
 * close action does nothing.
 */
package com.server.auditor.ssh.client.presenters.account

import app.mvp.views.AuthFlowView
import com.server.auditor.ssh.client.app.AppStorage
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ThanksForPurchaseSubscriptionPresenter : MvpPresenter<AuthFlowView>() {

    private val subscriptionManager = AppStorage.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onDoneButtonClicked() {
        presenterScope.launch {
            if (subscriptionManager.isSubscriptionActive()) {
                viewState.closeFlow()
            } else {
                viewState.navigateToCreateAccountScreen(false)
            }
        }
    }

    @Suppress("EmptyFunctionBlock")
    fun onCloseClicked() {
        // Intentionally does nothing.
    }
}
