/*
 * Gives Moxy the sync setup presenter's view state: each call returns a new SyncSetupViewState.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.SyncSetupViewState

open class `BackUpAndSyncSecureSyncSetupScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SyncSetupViewState()
}
