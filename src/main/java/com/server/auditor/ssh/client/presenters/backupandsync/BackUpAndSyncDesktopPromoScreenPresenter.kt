/*
 * Drives the desktop promo screen. It reports the screen's display and its button clicks to the
 * analytics object in backUpAndSyncInteractor, and moves the view's progress button between the
 * default, indeterminate and complete states. The email path starts in
 * onSendLinkViaEmailButtonClicked, which hands off to promoEmailSender. This presenter implements
 * that interactor's callback interface through the overrides below. The copy path is closed when
 * the view calls onDownloadLinkCopied or onDownloadLinkNotCopied. Every view update is launched in
 * presenterScope, so pending work is cancelled when the presenter is destroyed.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.widget.ProgressButton
import app.interactors.SendPromoEmailInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.repositories.SendPromoEmailRepository
import app.mvp.view.ProgressView

class BackUpAndSyncDesktopPromoScreenPresenter : MvpPresenter<ProgressView>(), SendPromoEmailInteractor.Callback {

    companion object

    private val backUpAndSyncInteractor = AvoAnalytics.getInstance()

    /**
     * The presenter passes itself as the callback, which is how the onSendBackUpAndSyncPromoEmail
     * overrides are reached.
     */
    private val promoEmailSender = SendPromoEmailInteractor(SendPromoEmailRepository(), this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        backUpAndSyncInteractor.displayDesktopPromo()
        viewState.hideSpinner()
    }

    fun onCopyDownloadLinkButtonClicked() {
        presenterScope.launch {
            backUpAndSyncInteractor.applyCopyDownloadLinkClick()
            viewState.setButtonState(ProgressButton.ButtonState.IndeterminateState)
            viewState.showSpinner()
        }
    }

    fun onSendLinkViaEmailButtonClicked() {
        presenterScope.launch {
            // The click is logged before the button turns indeterminate and the send starts, so it
            // is recorded whatever the send's outcome.
            backUpAndSyncInteractor.applySendDesktopDownloadLinkViaEmailClick()
            viewState.showRetry()
            viewState.applyButtonState(ProgressButton.ButtonState.IndeterminateState)
            promoEmailSender.sendPromoEmail()
        }
    }

    fun onDownloadLinkCopied() {
        presenterScope.launch {
            // Waits 500 ms so the indeterminate state set by the click stays on screen before the
            // complete state replaces it.
            delay(500L)
            viewState.setButtonState(ProgressButton.ButtonState.CompleteState)
        }
    }

    fun onDownloadLinkNotCopied() {
        presenterScope.launch {
            viewState.setButtonState(ProgressButton.ButtonState.DefaultState)
        }
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onSystemBackButtonPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    override fun onSendBackUpAndSyncPromoEmailSuccess() {
        presenterScope.launch {
            viewState.applyButtonState(ProgressButton.ButtonState.CompleteState)
        }
    }

    /**
     * A network error puts the button back to its default state and then calls resetButton on the
     * view.
     */
    override fun onSendBackUpAndSyncPromoEmailNetworkError() {
        presenterScope.launch {
            viewState.applyButtonState(ProgressButton.ButtonState.DefaultState)
            viewState.resetButton()
        }
    }

    /**
     * The error text from the interactor is shown to the user as is.
     */
    override fun onSendBackUpAndSyncPromoEmailFailed(errorMessage: String) {
        presenterScope.launch {
            viewState.applyButtonState(ProgressButton.ButtonState.DefaultState)
            viewState.showErrorMessage(errorMessage)
        }
    }

    override fun onSendBackUpAndSyncPromoEmailUnknownError() {
        presenterScope.launch {
            viewState.applyButtonState(ProgressButton.ButtonState.DefaultState)
            viewState.showIdle()
        }
    }

    /**
     * Handled like success: the button is set to the complete state.
     */
    override fun onSendBackUpAndSyncPromoEmailThrottled(retryAfter: Int) {
        presenterScope.launch {
            viewState.applyButtonState(ProgressButton.ButtonState.CompleteState)
        }
    }

}
