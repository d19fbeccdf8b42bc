/*
 * Relays the end-of-trial oops screen's actions to its retry-flow view: the first attach
 * initializes the view, retry repeats the last request and back navigates away.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.flow.RetryFlowView

class EndOfTrialOopsScreenPresenter : MvpPresenter<RetryFlowView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Launched in presenterScope, which Moxy cancels when the presenter is destroyed.
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onCloseClicked() {}

    fun onRetryButtonClicked() {
        presenterScope.launch {
            viewState.retryLastRequest()
        }
    }

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }
}
