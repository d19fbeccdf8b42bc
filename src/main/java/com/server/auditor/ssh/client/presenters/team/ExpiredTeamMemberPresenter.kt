/*
 * Drives the expired-team-member screen. On first attach it shows the stored user email and
 * records a screen-shown event. Each button or result callback then sends one view-state command
 * from a coroutine in presenterScope. Both emails are decoded once, when the presenter is built,
 * from stored UTF-8 bytes.
 */
package com.server.auditor.ssh.client.presenters.team

import app.analytics.AvoAnalytics
import app.mvp.view.TextMessageView
import com.server.auditor.ssh.client.app.AppStorage
import moxy.MvpPresenter
import moxy.presenterScope
import kotlinx.coroutines.launch

class ExpiredTeamMemberPresenter : MvpPresenter<TextMessageView>() {
    
    private val billingManager = AvoAnalytics.getInstance()
    private val appState = AppStorage.getInstance()
    /**
     * A missing stored email becomes an empty string, so the view never receives null.
     */
    private val email = appState.getUserEmail()?.let {
        String(it, Charsets.UTF_8)
    } ?: ""
    private val teamOwnerEmail = appState.getTeamOwnerEmail()?.let { 
        String(it, Charsets.UTF_8)
    } ?: ""

    /**
     * Moxy calls this only on the first view attach, so the message and the tracking event are not
     * repeated when a view reattaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showMessage(email)

        billingManager.trackExpiredTeamMemberScreenShown()
    }

    fun onLogoutButtonClicked() {
        presenterScope.launch {
            viewState.goBack()
        }
    }

    fun onNotifyTeamOwnerButtonClicked() {
        presenterScope.launch {
            viewState.showTitle(teamOwnerEmail)
        }
    }

    fun onConfirmLogoutScreenResultReceived(confirmed: Boolean) {
        presenterScope.launch {
            // A declined confirmation sends nothing to the view.
            if (confirmed) {
                viewState.hideProgress()
            }
        }
    }

    fun onSubscriptionActive() {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }

    fun onFailedToOpenEmailClient() {
        presenterScope.launch {
            viewState.showProgress()
        }
    }

    fun onDismissed() {

    }

    fun onViewDestroyed() {

    }

}
