/*
 * Sets up the multikey screen's view when it is first attached, and passes share button taps to
 * the view so that it starts sharing.
 */
package com.server.auditor.ssh.client.presenters.sharing

import sharing.views.SharingStartTertiaryView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class UseMultikeyPresenter : MvpPresenter<SharingStartTertiaryView>() {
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
