/*
 * Gives Moxy a new HostBucketSelectionViewState each time AwsBucketsListPresenter asks for its
 * view state.
 */
package com.server.auditor.ssh.client.presenters.sftp

import app.mvp.view.HostBucketSelectionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AwsBucketsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = HostBucketSelectionViewState()
}
