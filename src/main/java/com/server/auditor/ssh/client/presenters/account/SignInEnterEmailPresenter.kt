/*
 * Drives the sign-in email step: each text change stores a trimmed copy of the input and clears
 * the field error, while Continue validates that stored value, shows the result, and on success
 * hides the keyboard and hands an EmailAuthentication to the vault unlock screen.
 */
package com.server.auditor.ssh.client.presenters.account

import app.interactors.EmailValidator
import app.mvp.views.SignInEnterEmailView
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SignInEnterEmailPresenter : MvpPresenter<SignInEnterEmailView>() {

    private val emailChecker = EmailValidator()

    /**
     * Holds the last trimmed input, so validation and navigation both use the same value.
     */
    private var email: String = ""

    /**
     * Runs on every attach, including after a configuration change, so the keyboard is requested
     * each time, while initView runs only once per presenter.
     */
    override fun attachView(view: SignInEnterEmailView?) {
        super.attachView(view)
        viewState.showKeyboard()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onEmailChanged(rawEmail: String) {
        presenterScope.launch {
            email = rawEmail.trim()
            viewState.updateEmailInputFieldError(null)
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            val validationResult = emailChecker.validate(email)
            // Runs before the validity check, so each click replaces any earlier error.
            viewState.updateEmailInputFieldError(validationResult.error)
            if (validationResult.isValid) {
                viewState.hideKeyboard()
                val emailAuthentication = EmailAuthentication(email)
                viewState.navigateToUnlockYourTermiusVaultScreen(emailAuthentication)
            }
        }
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }
}
