/*
 * Supplies Moxy with the view state for MultipleGroupPickerPresenter, creating a new
 * ShareButtonViewState on each call.
 */
package com.server.auditor.ssh.client.presenters.sharing

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.ShareButtonViewState

class `MultipleGroupPickerPresenter$$ViewStateProvider` : ViewStateProvider()  {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ShareButtonViewState()
    }
}
