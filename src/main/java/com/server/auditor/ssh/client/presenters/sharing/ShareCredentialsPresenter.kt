/*
 * Presenter for the credential-sharing start screen: it sets the view up on first attach and
 * starts the sharing process when share is clicked.
 */
package com.server.auditor.ssh.client.presenters.sharing

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sharing.views.SharingStartSecondaryView

class ShareCredentialsPresenter : MvpPresenter<SharingStartSecondaryView>() {

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }

    /**
     * Passes the click straight on; any sharing work happens in the view.
     */
    fun onShareButtonClicked() {
        presenterScope.launch {
            viewState.startSharingProcess()
        }
    }
}
