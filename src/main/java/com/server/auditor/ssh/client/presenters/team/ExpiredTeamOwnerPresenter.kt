/*
 * Drives the expired-team-owner screen. On first attach it hides progress and records a
 * screen-shown event. Each callback then sends one view-state command from a coroutine in
 * presenterScope. The username is read once, when the presenter is built, from the stored API key.
 */
package com.server.auditor.ssh.client.presenters.team

import app.analytics.AvoAnalytics
import app.mvp.view.MessageView
import com.server.auditor.ssh.client.app.AppStorage
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class ExpiredTeamOwnerPresenter : MvpPresenter<MessageView>() {
    
    private val billingManager: AvoAnalytics = AvoAnalytics.getInstance()
    /**
     * This is null when no API key is stored, and that null is passed unchanged to showSnackbar.
     */
    private val username = AppStorage.getInstance().getApiKey()?.username

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.hideProgress()

        billingManager.trackExpiredTeamOwnerScreenShown()
    }

    fun onLogoutButtonClicked() {
        presenterScope.launch {
            viewState.onCancel()
        }
    }

    fun onRenewButtonClicked() {
        presenterScope.launch {
            // The click is recorded before the snackbar is shown, inside the same coroutine.
            billingManager.trackRenewButtonClicked()
            viewState.showSnackbar(username)
        }
    }

    fun onConfirmLogoutScreenResultReceived(confirmed: Boolean) {
        presenterScope.launch {
            if (confirmed) {
                viewState.onRetry()
            }
        }
    }

    fun onSubscriptionActive() {
        presenterScope.launch {
            viewState.onRetry()
        }
    }

    fun onFailedToOpenWebBrowser(url: String) {
        presenterScope.launch {
            viewState.showKeyName(url)
        }
    }

    fun onDismissed() {

    }

    fun onViewDestroyed() {

    }

}
