/*
 * Supplies the view state for the local storage picker presenter, building a new
 * LocalStoragePickerViewState on each getViewState call so that view commands go through it.
 */
package com.server.auditor.ssh.client.presenters.sftp

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.views.LocalStoragePickerViewState

class `LocalStoragePickerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return LocalStoragePickerViewState()
    }

}
