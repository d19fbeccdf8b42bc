package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.FlowViewState

// Moxy resolves this provider by the presenter's class name.
class `GroupsSuccessfullySharedPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call returns a new FlowViewState, matching the presenter's FlowView type.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return FlowViewState()
    }
}
