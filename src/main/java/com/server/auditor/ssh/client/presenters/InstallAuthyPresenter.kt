/*
 * Presenter that forwards user actions to its view. On first attach it calls the analytics
 * instance, then tells the view it is complete. Each handler launches in presenterScope and makes
 * a single view-state call.
 */
package com.server.auditor.ssh.client.presenters

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.InputErrorView
import app.analytics.AvoAnalytics

class InstallAuthyPresenter(private val token: String) : MvpPresenter<InputErrorView>() {
    private val interactor = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        // The analytics call and notifyComplete run in order inside one coroutine, so the view is
        // notified only after onViewAttached returns.
        presenterScope.launch {
            interactor.onViewAttached()
            viewState.notifyComplete()
        }
    }

    fun onApproveButtonClicked() {
        presenterScope.launch {
            // The constructor token is passed unchanged to showInputError.
            viewState.showInputError(token)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishOnce()
        }
    }

    fun onInstructionsLinkClicked() {
        presenterScope.launch {
            viewState.hideKeyboard()
        }
    }
}
