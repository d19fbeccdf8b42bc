/*
 * Supplies Moxy with the view state for the share-group presenter, building a new
 * SharingFlowViewState on each call.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.SharingFlowViewState

open class `IxteLixExpiresSomeDaysShareGroupPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SharingFlowViewState()
}
