/*
 * Handles the phone-number step of Authy two-factor registration. onConfirmButtonClicked passes
 * the entered number and the constructor's token to TwoFactorByAuthyRegistrationInteractor. The
 * presenter is also that interactor's callback. Each of the four callback outcomes calls
 * showDialog and then its own SecondaryView command, all inside presenterScope.
 */
package com.server.auditor.ssh.client.presenters

import app.analytics.AvoAnalytics
import app.interactor.TwoFactorByAuthyRegistrationInteractor
import app.mvp.view.SecondaryView
import com.server.auditor.ssh.client.app.AppComponent2
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class EnterPhoneNumberTwoFactorAuthPresenter(private val token: String) : MvpPresenter<SecondaryView>(), TwoFactorByAuthyRegistrationInteractor.TwoFactorByAuthyRegistrationCallback {

    private val analytics = AvoAnalytics.getInstance()
    /**
     * Passing this as the callback routes the interactor's results to the override methods below.
     */
    private val registrationInteractor = TwoFactorByAuthyRegistrationInteractor(AppComponent2.getTwoFactorByAuthyRegisterApiRepository(), this)

    override fun onFirstViewAttach() {
        presenterScope.launch {
            analytics.trackEnterPhoneNumberScreenOpened()
            viewState.notifyComplete()
        }
    }

    fun onConfirmButtonClicked(phoneValue: String) {
        presenterScope.launch {
            // hideDialog runs before the registration request, and every callback calls showDialog
            // again afterwards.
            viewState.hideDialog()
            registrationInteractor.register2faByAuthy(phoneValue, token)
        }
    }


    override fun onAuthyUnknownError() {
        presenterScope.launch {
            viewState.showDialog()
            viewState.reset()
        }
    }

    /**
     * A successful registration leads to retry on the view.
     */
    override fun onAuthyRegistered(token: String) {
        presenterScope.launch {
            viewState.showDialog()
            viewState.retry()
        }
    }

    override fun onAuthyRegistrationError(message: String) {
        presenterScope.launch {
            viewState.showDialog()
            // The interactor's error message is shown as the title.
            viewState.showTitle(message)
        }
    }

    override fun onAuthyNetworkError() {
        presenterScope.launch {
            viewState.showDialog()
            // A network error ends with finishScreen, while the unknown-error path calls reset
            // instead.
            viewState.finishScreen()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishOnce()
        }
    }
}
