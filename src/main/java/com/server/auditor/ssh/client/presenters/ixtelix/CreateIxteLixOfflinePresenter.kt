/*
 * Presenter for a retry screen shown after a failed create request. It initialises the view once
 * on first attach. Back, close and retry actions each become one view command, and retry hands the
 * failed request stored at construction back to the view.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.team.trial.RetryFlowView

class CreateIxteLixOfflinePresenter(private val lastFailedRequest: CreateIxteLixFailedRequest)
    : MvpPresenter<RetryFlowView>() {

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun onCloseButtonClicked() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onRetryButtonClicked() {
        presenterScope.launch {
            viewState.retryLastServerRequest(lastFailedRequest)
        }
    }
}
