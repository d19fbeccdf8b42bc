/*
 * Drives the screen that enables two-factor authentication. It keeps the code the user typed and
 * sends it, together with the constructor token, to TwoFactorAuthEnableInteractor. It then turns
 * the interactor's callbacks into view-state commands. Every view call and the stored code update
 * run inside presenterScope coroutines. Each callback first calls showSuccess and then one view
 * method that depends on the outcome.
 */
package com.server.auditor.ssh.client.presenters.totp

import app.analytics.AvoAnalytics
import app.interactor.TwoFactorAuthEnableInteractor
import app.mvp.view.SyncStatusView
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class EnableTwoFactorAuthPresenter(private val token: String)
    : MvpPresenter<SyncStatusView>(), TwoFactorAuthEnableInteractor.TwoFactorAuthEnableCallback {

    companion object

    /**
     * Built in init with this presenter as its callback, so every enable outcome returns through
     * the override methods below.
     */
    private val interactor: TwoFactorAuthEnableInteractor
    private val analyticsTracker = AvoAnalytics.getInstance()

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishOnce()
        }
    }

    // The code can be submitted once it holds at least one non-whitespace character
    private fun isCodeValid() = code.isNotEmpty() && code.isNotBlank()

    /**
     * Calls showRetry on the view and then sends the last code stored by onTwoFactorCodeEntered
     * along with the constructor token.
     */
    fun onConfirmButtonClicked() {
        presenterScope.launch {
            viewState.showRetry()
            interactor.enableTwoFactorAuth(code, token)
        }
    }

    fun onRestartFlowButtonClicked() {
        presenterScope.launch {
            viewState.hideKeyboard()
        }
    }

    /**
     * Replaced on each onTwoFactorCodeEntered call and read by isCodeValid and
     * onConfirmButtonClicked.
     */
    private var code: String = ""

    init {
        interactor = TwoFactorAuthEnableInteractor(
            AppComponent2.getTwoFactorAuthApiRepository(),
            AppStorage.getInstance().insensitiveKeyValueRepository,
            this)
    }

    /**
     * Clears the status text with null. Advanced visibility then follows isCodeValid: "  " gives
     * false and "123456" gives true.
     */
    fun onTwoFactorCodeEntered(code: String) {
        presenterScope.launch {
            this@EnableTwoFactorAuthPresenter.code = code
            viewState.showStatusText(null)
            viewState.setAdvancedVisible(isCodeValid())
        }
    }

    /**
     * Runs only for the first attached view. It calls notifyComplete and records the screen-opened
     * analytics event.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.notifyComplete()
        analyticsTracker.trackEnableTwoFactorAuthScreenOpened()
    }

    /**
     * Runs on every attach, so hideSyncProgress is repeated each time a view reattaches.
     */
    override fun attachView(view: SyncStatusView?) {
        super.attachView(view)
        viewState.hideSyncProgress()
    }

    /**
     * Passes the interactor's throttle time unchanged to showStep.
     */
    override fun onTwoFactorAuthThrottledError(time: Int) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showStep(time)
        }
    }

    override fun onTwoFactorAuthNetworkError() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showWarning()
        }
    }

    override fun onTwoFactorAuthTokenExpiredError() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.clearStatus()
        }
    }

    /**
     * The next onTwoFactorCodeEntered call clears this message again.
     */
    override fun onTwoFactorAuthFailed(message: String) {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showStatusText(message)
        }
    }

    override fun onTwoFactorAuthUnexpectedError() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showSyncProgress()
        }
    }

    override fun onTwoFactorAuthEnableSuccess() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showReady()
        }
    }

    override fun onTwoFactorAuthEnableFailed() {
        presenterScope.launch {
            viewState.showSuccess()
            viewState.showEmptyHint()
        }
    }
}
