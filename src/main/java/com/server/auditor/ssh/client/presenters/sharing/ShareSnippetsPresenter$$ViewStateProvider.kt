/*
 * Gives Moxy a new SnippetSharingViewState to use as the view state for ShareSnippetsPresenter's
 * snippet-sharing view.
 */
package com.server.auditor.ssh.client.presenters.sharing

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.views.SnippetSharingViewState

open class `ShareSnippetsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SnippetSharingViewState()
    }
}
