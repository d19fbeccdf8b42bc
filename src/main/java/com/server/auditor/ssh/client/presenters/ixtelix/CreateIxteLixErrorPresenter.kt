/*
 * Drives an error screen through its view: on first attach it initializes the view and shows the
 * message, and each button hands the view a command, with retry passing back the stored failed
 * request.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.team.trial.ErrorView

class CreateIxteLixErrorPresenter(
    private val lastFailedRequest: CreateIxteLixFailedRequest,
    private val errorMessage: String?
) : MvpPresenter<ErrorView>() {

    override fun onFirstViewAttach() {
        presenterScope.launch {
            viewState.initView()
            // A null or empty message skips this update, so the view gets no description call when
            // there is no message.
            if (errorMessage.isNullOrEmpty().not()) {
                viewState.updateErrorDescription(errorMessage)
            }
        }
    }

    fun onRetryButtonClicked() {
        presenterScope.launch {
            viewState.retryLastServerRequest(lastFailedRequest)
        }
    }

    fun onCloseButtonClicked() {
        presenterScope.launch {
            viewState.finishFlow()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }
}
