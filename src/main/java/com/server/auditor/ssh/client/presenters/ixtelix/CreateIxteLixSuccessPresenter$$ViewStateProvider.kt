/*
 * Moxy view state provider: each getViewState call builds a new SuccessFlowViewState, through
 * which presenter commands reach the attached view.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.SuccessFlowViewState

open class `CreateIxteLixSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SuccessFlowViewState()
    }
}
