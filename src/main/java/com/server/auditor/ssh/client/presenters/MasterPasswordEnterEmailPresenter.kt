/*
 * Keeps the e-mail typed so far and turns each screen event into view-state commands, each run in
 * a coroutine on the presenter scope. onEmailChanged stores the trimmed text that
 * onContinueClicked validates. Either authentication passed on to the password screen carries that
 * same e-mail.
 */
package com.server.auditor.ssh.client.presenters

import app.interactors.EmailValidator
import app.mvp.view.AuthView
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * First screen of the master password flow: the account's e-mail comes filled in; a valid e-mail
 * goes on to the password screen, the secondary button and back lead to the logout confirmation.
 */
class MasterPasswordEnterEmailPresenter(private var email: String) : MvpPresenter<AuthView>() {

    private val emailChecker = EmailValidator()

    /**
     * Runs on every attach, including after the view is recreated, while onFirstViewAttach fills
     * the field only once.
     */
    override fun attachView(view: AuthView?) {
        super.attachView(view)
        viewState.showKeyboard()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.updateEmailField(email)
    }

    fun onEmailChanged(rawEmail: String) {
        presenterScope.launch {
            email = rawEmail.trim()
            viewState.updateEmailInputFieldError(null)
        }
    }

    fun onContinueClicked() {
        presenterScope.launch {
            val validationResult = emailChecker.validate(email)
            // The error from each validation is set whatever the outcome, so the field reflects
            // the latest attempt.
            viewState.updateEmailInputFieldError(validationResult.error)
            if (validationResult.isValid) {
                viewState.hideKeyboard()
                viewState.navigateToMasterPasswordEnterPasswordScreen(EmailAuthentication(email))
            }
        }
    }

    fun onSecondaryButtonClicked() {
        presenterScope.launch {
            viewState.hideKeyboard()
            viewState.navigateToLogoutConfirmationScreen()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.hideKeyboard()
            viewState.navigateToLogoutConfirmationScreen()
        }
    }

    fun onLogoutConfirmed(result: Boolean) {
        presenterScope.launch {
            // A false result leaves the user on this screen.
            if (result) viewState.finishFlowWithLogoutResult()
        }
    }

    /** The single sign-on page returned its token: sign in goes on with the enterprise account. */
    fun onSsoTokenReceived(token: String) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            // An empty or whitespace-only token shows the error instead of moving on.
            if (token.isBlank()) {
                viewState.showUnexpectedError()
            } else {
                viewState.navigateToMasterPasswordEnterPasswordScreen(EnterpriseSingleSignOnAuthentication(email))
            }
        }
    }

    fun onSsoWebViewError(errorCode: Int?) {
        presenterScope.launch {
            viewState.hideProgressDialog()
            viewState.showUnexpectedError()
        }
    }
}
