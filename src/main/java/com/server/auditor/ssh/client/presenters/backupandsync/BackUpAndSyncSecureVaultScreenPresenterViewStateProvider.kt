/*
 * Gives Moxy the secure vault presenter's view state: each call returns a new SecureSyncViewState.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.SecureSyncViewState

open class `BackUpAndSyncSecureVaultScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SecureSyncViewState()
}
