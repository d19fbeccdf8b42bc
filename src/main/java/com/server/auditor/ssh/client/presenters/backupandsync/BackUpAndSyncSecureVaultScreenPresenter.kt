/*
 * Drives the secure vault screen. First attach initializes the view, and back navigates back. The
 * setup button reports an analytics event and then navigates to the secure sync setup screen; both
 * steps run in order inside one presenterScope coroutine.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import app.analytics.AvoAnalytics
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.ResultView

class BackUpAndSyncSecureVaultScreenPresenter : MvpPresenter<ResultView>() {

    /**
     * The analytics reporter; only onSetupSecureSyncButtonPressed uses it.
     */
    private val preferences: AvoAnalytics = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onSetupSecureSyncButtonPressed() {
        presenterScope.launch {
            preferences.reportVaultSetupSecureSync()
            viewState.navigateToSecureSyncSetupScreen()
        }
    }
}
