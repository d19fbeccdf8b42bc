/*
 * Gives Moxy the promo presenter's view state: each call returns a new SecureFlowViewState.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.SecureFlowViewState

open class `BackUpAndSyncPromoScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SecureFlowViewState()
}
