/*
 * Gives Moxy an InviteMembersViewState for this presenter, and the backticked class name follows
 * the pattern Moxy uses to find a presenter's view state provider.
 */
package com.server.auditor.ssh.client.presenters.sharing

import sharing.InviteMembersViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CreateDefaultSharedGroupPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return InviteMembersViewState()
    }
}
