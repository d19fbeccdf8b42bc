/*
 * Supplies Moxy's view state for ExpiredTeamOwnerPresenter, returning a new MessageViewState on
 * each call.
 */
package com.server.auditor.ssh.client.presenters.team

import app.mvp.view.MessageViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ExpiredTeamOwnerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return MessageViewState()
    }

}
