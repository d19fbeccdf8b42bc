package com.server.auditor.ssh.client.presenters.premium.trial

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.PlanFlowViewState

// Moxy finds this provider by the presenter's class name followed by "$$ViewStateProvider".
class `ProTrialExtensionRejectedScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new PlanFlowViewState, and all of this presenter's view commands pass
     * through it.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
        PlanFlowViewState()
}
