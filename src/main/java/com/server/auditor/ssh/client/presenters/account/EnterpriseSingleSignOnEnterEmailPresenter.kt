/*
 * Holds the trimmed e-mail typed so far and validates it only when Continue is pressed. Each
 * keystroke clears the shown error. A valid address is wrapped in
 * EnterpriseSingleSignOnAuthentication and handed to the view. Every view call runs in
 * presenterScope.
 */
package com.server.auditor.ssh.client.presenters.account

import app.interactors.EmailValidator
import app.mvp.views.EnterpriseSsoView
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Enterprise sign-on: a valid work e-mail goes on to the vault unlock screen as an enterprise
 * account; back returns to the sign-in chooser.
 */
class EnterpriseSingleSignOnEnterEmailPresenter : MvpPresenter<EnterpriseSsoView>() {

    private val emailChecker = EmailValidator()

    private var email: String = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onEmailChanged(rawEmail: String) {
        presenterScope.launch {
            email = rawEmail.trim()
            // Passing null clears the error from the last Continue as soon as the user edits.
            viewState.showSsoProvider(null)
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            val validationResult = emailChecker.validate(email)
            // The validator's error goes to the view before the valid case is checked, on every
            // press.
            viewState.showSsoProvider(validationResult.error)
            if (validationResult.isValid) {
                viewState.showAuthentication(EnterpriseSingleSignOnAuthentication(email))
            }
        }
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.navigateToSignIn()
        }
    }
}
