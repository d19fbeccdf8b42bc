/*
 * Drives the backup-and-sync promo screen. On first attach it starts a coroutine that calls
 * markBackUpAndSyncPressed on the app component's promoPreferences, then initializes the view.
 * Each button handler launches a coroutine in presenterScope that sends a single navigation
 * command to the view state; the setup handler reports an analytics event before it navigates.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.AppComponent2
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.ProStatusView

class BackUpAndSyncPromoScreenPresenter : MvpPresenter<ProStatusView>() {

    /**
     * The analytics reporter, despite the field name; only onSetupSecureSyncButtonPressed uses it.
     */
    private val preferences: AvoAnalytics = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // initView below does not wait for this coroutine to finish.
        presenterScope.launch {
            AppComponent2.INSTANCE.promoPreferences.markBackUpAndSyncPressed()
        }
        viewState.initView()
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onLearnMoreButtonPressed() {
        presenterScope.launch {
            viewState.navigateToSecureVaultScreen()
        }
    }

    fun onSetupSecureSyncButtonPressed() {
        presenterScope.launch {
            // This runs in the same coroutine as the navigation, so the event is reported before
            // the command is sent.
            preferences.reportPromoSetupSecureSync()
            viewState.navigateToSecureSyncSetupScreen()
        }
    }
}
