/*
 * Presents an update-info screen and turns its events into view commands, each launched in
 * presenterScope. An install-update click asks PlayServicesChecker for availability, and the
 * checker calls back into onAvailable, which navigates back, or onUnavailable, which refreshes the
 * data.
 */
package com.server.auditor.ssh.client.presenters

import app.interactors.PlayServicesChecker
import app.mvp.view.UpdateInfoView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class UpdateInfoPresenter : MvpPresenter<UpdateInfoView>(),
                             PlayServicesChecker.AvailabilityCallback {

    /**
     * This presenter is passed as the callback, so availability results arrive in onAvailable or
     * onUnavailable.
     */
    private val updateManager = PlayServicesChecker(this)

    /**
     * Runs only on the first attach, so initView is not sent again when the view reattaches.
     */
    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }

    override fun onUnavailable() {
        presenterScope.launch {
            viewState.refreshData()
        }
    }

    override fun onAvailable() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onAccountLogoutResultReceived(resultCode: Int) {
        presenterScope.launch {
            // Only result code 1001 shows the warning; any other result is ignored
            if (resultCode == 1001) {
                viewState.showOfflineWarning()
            }
        }
    }

    fun onInstallUpdateButtonClicked() {
        presenterScope.launch {
            updateManager.checkAvailability()
        }
    }

    fun onLogoutButtonClicked() {
        presenterScope.launch {
            viewState.showEmptyState()
        }
    }
}
