/*
 * Shows progress while a purchased subscription is acknowledged. The view gets the purchase info
 * on first attach and again on every retry, then reports back through onPurchaseAcknowledged or
 * onPurchaseNotAcknowledged. Success completes the progress view and failure opens the error
 * screen.
 */
package com.server.auditor.ssh.client.presenters.account

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.views.SubscriptionView2

class ProcessingPurchasePresenter(private val purchasedSubscriptionInfo: AcknowledgeSubscriptionInfo) :
    MvpPresenter<SubscriptionView2>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        showPurchaseInfo(purchasedSubscriptionInfo)
    }

    private fun showPurchaseInfo(info: AcknowledgeSubscriptionInfo) {
        viewState.acknowledgeSubscription(info)
    }

    fun onCleared() {
        // Do nothing
    }

    fun onPurchaseAcknowledged() {
        presenterScope.launch {
            viewState.completeProgressView()
        }
    }

    fun onPurchaseNotAcknowledged() {
        presenterScope.launch {
            viewState.navigateToErrorScreen()
        }
    }

    fun onRetryLastRequest() {
        presenterScope.launch {
            // A retry resends the info captured at construction, so every attempt acknowledges the
            // same purchase.
            showPurchaseInfo(purchasedSubscriptionInfo)
        }
    }

    fun onSuccessAnimationComplete() {
        presenterScope.launch {
            // Waits 250 ms after the success animation before opening the thanks screen.
            delay(250L)
            viewState.navigateToThanksForPurchaseScreen()
        }
    }

    companion object


}
