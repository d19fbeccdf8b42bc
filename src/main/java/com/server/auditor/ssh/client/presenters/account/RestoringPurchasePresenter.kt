/*
 * Drives a subscription-restore screen only through view-state commands. First attach initializes
 * the view and starts the restore, and retry starts it again. The outcome callbacks either open
 * the error screen or finish the progress view.
 */
package com.server.auditor.ssh.client.presenters.account

import app.mvp.views.RestoreSubscriptionView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class RestoringPurchasePresenter : MvpPresenter<RestoreSubscriptionView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        showProgress()
    }

    fun onBackPressed() {
        // without implementation
    }

    fun onRetryLastRequest() {
        presenterScope.launch {
            showProgress()
        }
    }

    fun onSubscriptionNotRestored() {
        presenterScope.launch {
            viewState.navigateToErrorScreen()
        }
    }

    fun onSubscriptionRestored() {
        presenterScope.launch {
            viewState.completeProgressView()
        }
    }

    private fun showProgress() {
        viewState.restoreSubscription()
    }

    fun onSuccessAnimationComplete() {
        presenterScope.launch {
            // Waits 250 ms after the success animation before opening the thanks screen. The
            // coroutine runs in presenterScope, so it is cancelled along with the presenter.
            delay(250)
            viewState.navigateToThanksForPurchaseScreen()
        }
    }

    companion object
}
