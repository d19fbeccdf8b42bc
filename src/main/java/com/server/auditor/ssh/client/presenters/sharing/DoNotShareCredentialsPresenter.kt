/*
 * Presenter for the sharing start screen. On first attach it initializes the view, and a share
 * button click tells the view to start sharing, with both steps launched in presenterScope
 * coroutines.
 */
package com.server.auditor.ssh.client.presenters.sharing

import sharing.views.SharingStartView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class DoNotShareCredentialsPresenter : MvpPresenter<SharingStartView>() {

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onShareButtonClicked() {
        presenterScope.launch {
            viewState.startSharingProcess()
        }
    }


}
