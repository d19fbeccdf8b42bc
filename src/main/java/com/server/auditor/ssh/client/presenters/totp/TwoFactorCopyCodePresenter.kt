/*
 * Drives the copy-code step of a two-factor setup screen. The presenter keeps the token, provider
 * code, issuer and email it was built with. Each user action launches a coroutine in
 * presenterScope that sends commands to the Moxy view state, and some actions log an analytics
 * event first.
 */
package com.server.auditor.ssh.client.presenters.totp

import app.analytics.AvoAnalytics
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.SecureSetupFlowView

class TwoFactorCopyCodePresenter(
    private val token: String,
    private val providerCode: String,
    private val issuer: String,
    private val email: String
) : MvpPresenter<SecureSetupFlowView>() {

    /**
     * Analytics singleton, taken once when the presenter is created.
     */
    private val interactor = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs only on the first view attach, so the screen-shown event is tracked once per
        // presenter.
        presenterScope.launch {
            interactor.trackCopyCodeScreenShown()
            viewState.showSummary(issuer, email, providerCode)
            viewState.notifyComplete()
            viewState.showSubtitle(providerCode)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishOnce()
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            viewState.showWarning(token)
        }
    }

    fun onOpen2FAProviderAppButtonClicked() {
        presenterScope.launch {
            viewState.onCancel()
        }
    }

    fun onCopyCodeButtonClicked() {
        presenterScope.launch {
            // Tracks the click before the view commands, in the same coroutine.
            interactor.trackCopyCodeButtonClicked()
            viewState.showHint(providerCode)
            viewState.onRetry()
        }
    }
}
