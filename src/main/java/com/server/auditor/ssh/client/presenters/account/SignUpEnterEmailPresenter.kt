/*
 * Drives the sign-up email step and its side actions: text changes store a trimmed email and clear
 * the auth info, Continue validates it and forwards the mode and launch flags with an
 * EmailAuthentication, and the sign-in button forwards the same flags. The constructor values are
 * passed on unchanged. Skipping onboarding writes a completion flag under
 * WelcomeScreenPresenter.FLOW_NAME, sets the subscription plan to "Free", tracks the skip and then
 * closes the flow.
 */
package com.server.auditor.ssh.client.presenters.account

import androidx.core.content.edit
import app.analytics.AvoAnalytics
import app.interactors.EmailValidator
import app.mvp.views.SignUpEnterEmailView
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SignUpEnterEmailPresenter(
    private val mode: Int,
    private val isFirstLaunch: Boolean,
    private val isOnboarding: Boolean
) : MvpPresenter<SignUpEnterEmailView>() {

    private val emailChecker = EmailValidator()
    private val appSettings: AppStorage = AppStorage.getInstance()
    private val billingManager: AvoAnalytics = AvoAnalytics.getInstance()

    /**
     * Holds the trimmed text from the latest onEmailChanged call, and Continue validates this
     * value rather than the raw field text.
     */
    private var email: String = ""

    override fun attachView(view: SignUpEnterEmailView?) {
        super.attachView(view)
        viewState.showEmailError()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onEmailChanged(rawEmail: String) {
        presenterScope.launch {
            email = rawEmail.trim()
            viewState.showAuthInfo(null)
        }
    }

    fun onContinueButtonClicked() {
        presenterScope.launch {
            val validationResult = emailChecker.validate(email)
            // Runs before the validity check, so every click replaces the message shown.
            viewState.showAuthInfo(validationResult.error)
            if (validationResult.isValid) {
                val emailAuthentication = EmailAuthentication(email)
                viewState.showEmailAuthentication(mode, emailAuthentication, isFirstLaunch, isOnboarding)
            }
        }
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.hideKeyboard()
        }
    }

    fun onPrivacyPolicyLinkClicked() {
        presenterScope.launch {
            viewState.onBackPressed()
        }
    }

    fun onTermsOfServiceLinkClicked() {
        presenterScope.launch {
            viewState.finishScreen()
        }
    }

    fun onSignInButtonClicked() {
        presenterScope.launch {
            // Passes isOnboarding before isFirstLaunch, the reverse of their order in the
            // showEmailAuthentication call.
            viewState.showAuthState(mode, isOnboarding, isFirstLaunch)
        }
    }

    fun onSkipOnboardingButtonClicked() {
        presenterScope.launch {
            // The flag and plan are stored before tracking and closeFlow run, so both are set by
            // the time the flow closes.
            appSettings.getInsensitiveKeyValueRepository().edit {
                putBoolean(WelcomeScreenPresenter.FLOW_NAME, true)
            }
            appSettings.setSubscriptionPlan("Free")
            billingManager.trackOnboardingSkipped()
            viewState.closeFlow()
        }
    }
}
