/*
 * Supplies a new MembersListViewState as the view state that Moxy uses for this presenter.
 */
package com.server.auditor.ssh.client.presenters.sharing

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.MembersListViewState

class `ManyGroupsSharedMembersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MembersListViewState()
}
