/*
 * Drives a notification view through Moxy. Each user event launches a coroutine in presenterScope
 * that sends one command to viewState, and nothing is stored between calls.
 */
package com.server.auditor.ssh.client.presenters.team

import app.mvp.view.NotificationView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IxteLixOwnerAwaitingDowngradeOopsPresenter : MvpPresenter<NotificationView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onConfirmLogoutScreenResultReceived(isConfirmed: Boolean) {
        presenterScope.launch {
            // When the logout confirmation comes back declined (false), no view command is sent.
            if (isConfirmed) {
                viewState.showConfirmation()
            }
        }
    }

    fun onRetryButtonClicked() {
        presenterScope.launch { viewState.showDone() }
    }

    fun onContactSupportLinkClicked() {
        presenterScope.launch { viewState.showRetryPrompt() }
    }

    fun onLogoutButtonClicked() {
        presenterScope.launch { viewState.showBlocked() }
    }

    fun onBackClicked() {}
}
