/*
 * Supplies a new SharedGroupsViewState, which Moxy uses to record and replay commands to the
 * attached views.
 */
package com.server.auditor.ssh.client.presenters.sharing

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.SharedGroupsViewState

class `ManyGroupsSharedInvitationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SharedGroupsViewState()
    }
}
