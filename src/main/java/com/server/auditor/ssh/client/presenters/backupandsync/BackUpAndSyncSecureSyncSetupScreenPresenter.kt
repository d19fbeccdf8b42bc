/*
 * Runs the secure sync setup screen around one syncKeysAndPasswords flag. The flag starts as true,
 * the checkbox handler changes it, and attachView pushes it to each view that attaches. Continue
 * reports the flag to analytics, then checks AppStorage's login, subscription and sync
 * availability to choose between a completion screen, the next step or a retry control.
 * Authorization success and a positive plan-choice result only show a loading indicator.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.SyncSetupView

class BackUpAndSyncSecureSyncSetupScreenPresenter : MvpPresenter<SyncSetupView>() {

    private val preferences: AvoAnalytics = AvoAnalytics.getInstance()
    private val vaultManager: AppStorage = AppStorage.getInstance()

    /**
     * The flag lives in the presenter, so it survives recreation of the view.
     */
    private var syncKeysAndPasswords: Boolean = true

    override fun attachView(view: SyncSetupView?) {
        super.attachView(view)
        // This runs on every attach, not only the first, so a recreated view gets the current
        // flag.
        viewState.setSyncEnabled(syncKeysAndPasswords)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onAuthorizationCancelled() {

    }

    fun onAuthorizationSucceeded() {
        presenterScope.launch {
            viewState.showLoadingIndicator()
        }
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.finishScreen()
        }
    }

    fun onChoosePlanResultReceived(isPlanChosen: Boolean) {
        presenterScope.launch {
            // A false result changes nothing on the view.
            if (isPlanChosen) {
                viewState.showLoadingIndicator()
            }
        }
    }

    fun onContinueButtonPressed() {
        presenterScope.launch {
            preferences.reportSyncKeysAndPasswords(syncKeysAndPasswords)

            // Logged in with an active subscription and sync available gives showSyncDone. Logged
            // in with either check false gives navigateToNext. Not logged in passes the flag to
            // setRetryVisible.
            if (vaultManager.isLoggedIn()) {
                if (vaultManager.isSubscriptionActive() && vaultManager.isSyncAvailable()) {
                    viewState.showSyncDone()
                } else {
                    viewState.navigateToNext()
                }
            } else {
                viewState.setRetryVisible(syncKeysAndPasswords)
            }
        }
    }

    fun onSyncKeysAndPasswordCheckboxChecked(isChecked: Boolean) {
        presenterScope.launch {
            syncKeysAndPasswords = isChecked
            // Both calls receive the inverse of the checkbox, so checking it (true) sends false to
            // both.
            viewState.setNotificationsEnabled(!syncKeysAndPasswords)
            viewState.setAutoSync(!syncKeysAndPasswords)
        }
    }
}
