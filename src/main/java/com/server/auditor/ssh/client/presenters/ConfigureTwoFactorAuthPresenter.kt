/*
 * Relays the configure-two-factor screen's user actions to SecureSetupView commands through Moxy's
 * viewState. Every handler launches in presenterScope, so its command runs on the presenter's
 * coroutine scope. onFirstViewAttach records the screen opening in analytics before it calls
 * notifyComplete.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import app.mvp.view.SecureSetupView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ConfigureTwoFactorAuthPresenter(private val action: String) : MvpPresenter<SecureSetupView>() {

    private val analytics = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        presenterScope.launch {
            analytics.trackScreenOpened()
            viewState.notifyComplete()
        }
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.finishOnce()
        }
    }

    fun onConfigureButtonClicked() {
        presenterScope.launch {
            // The action string given at construction is passed to showMessage unchanged.
            viewState.showMessage(action)
        }
    }

    fun onLogoutButtonClicked() {
        presenterScope.launch {
            viewState.onContinue()
        }
    }

    fun onAccountLogoutResultReceived(resultCode: Int) {
        presenterScope.launch {
            // Only result code 1001 leads to onSkip. Any other code does nothing.
            if (resultCode == 1001) {
                viewState.onSkip()
            }
        }
    }
}
