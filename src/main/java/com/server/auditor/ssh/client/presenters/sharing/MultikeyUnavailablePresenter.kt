/*
 * Backs a LearnMoreView and initializes it on first attach. On the learn-more button it opens that
 * screen and then reports sharing as closed to the analytics interactor.
 */
package com.server.auditor.ssh.client.presenters.sharing

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sharing.views.LearnMoreView
import app.util.CredentialsSharingModeAnalyticsInteractor

class MultikeyUnavailablePresenter : MvpPresenter<LearnMoreView>() {
    /**
     * Only onLearnMoreButtonClicked notifies it.
     */
    private val multikeyState = CredentialsSharingModeAnalyticsInteractor()

    fun onLearnMoreButtonClicked() {
        presenterScope.launch {
            viewState.showLearnMoreScreen()
            multikeyState.onSharingClosed()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }
}
