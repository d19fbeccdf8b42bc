/*
 * Presenter that turns sign-in chooser button taps and Google or Apple sign-in results into
 * commands on an SsoLoginView. Each handler starts a coroutine in presenterScope and calls the
 * view from there. The Google success callback and the Apple success handler both wrap the email
 * and token into a single sign-on authentication object. They then pass it to
 * requestFirebaseSingleSignOnDetectAction, which asks the interactor what to do with the token and
 * routes the view accordingly. mode, isEnterpriseEnabled and isSignUpEnabled are fixed at
 * construction and forwarded unchanged to view methods.
 */
package com.server.auditor.ssh.client.presenters.account

import android.content.Intent
import app.analytics.AvoAnalytics
import app.auth.FirebaseDetectActionInteractor
import app.auth.FirebaseDetectActionInteractor.DetectActionResult
import app.mvp.views.SsoLoginView
import app.passwordreset.FirebaseAuthDependencies
import auth2.GoogleSignInHelper
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.models.account.AppleSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication
import com.server.auditor.ssh.client.models.account.GoogleSingleSignOnAuthentication
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Implements GoogleSignInHelper.SignInCallback, so the Google helper reports its results through
 * the override methods below.
 */
class SignInChooserPresenter(private val mode: Int, private val isEnterpriseEnabled: Boolean, private val isSignUpEnabled: Boolean) : MvpPresenter<SsoLoginView>(), GoogleSignInHelper.SignInCallback {

    private val  ssoManager: AvoAnalytics = AvoAnalytics.getInstance()

    /**
     * Built once per presenter from the auth API, device id provider and settings supplied by
     * AppComponent2.
     */
    private val authenticator: FirebaseDetectActionInteractor = FirebaseDetectActionInteractor(FirebaseAuthDependencies(AppComponent2.getAuthApi(), AppComponent2.getDeviceIdProvider(), AppComponent2.getSettings()))

    /**
     * Moxy calls this only when the first view attaches, so initView and initialize are not
     * repeated when a view reattaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        ssoManager.initialize()
    }
    fun onSignUpButtonClicked() {
        presenterScope.launch {
            viewState.showMasterPasswordState(mode, isEnterpriseEnabled,isSignUpEnabled)
        }
    }
    fun onContinueWithAppleButtonClicked() {
        presenterScope.launch {
            viewState.hideMessage()
        }
    }

    fun onContinueWithEmailButtonClicked() {
        presenterScope.launch {
            viewState.showPasswordInput()
        }
    }

    fun onContinueWithEnterpriseButtonClicked() {
        presenterScope.launch {
            ssoManager.openEnterpriseLogin()
            viewState.showEmailError()
        }
    }
    fun onContinueWithGoogleButtonClicked() {
        presenterScope.launch {
            viewState.finishView()
        }
    }
    /**
     * The nullable Intent is handed to startActivity as received, after the loading state is
     * shown.
     */
    fun onSignOnWithGoogleDataReceived(data: Intent?) {
        presenterScope.launch {
            viewState.showLoading()
            viewState.startActivity(data)
        }
    }
    override fun onAuthCancelled() {
        presenterScope.launch {
            viewState.showError()
            viewState.hideLoading()
        }
    }
    /**
     * Clears and then shows progress, so the progress state is on before the token check starts.
     */
    override fun onAuthSuccess(token: String, email: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showProgress()
            val authentication = GoogleSingleSignOnAuthentication(email, token)
            requestFirebaseSingleSignOnDetectAction(authentication)
        }
    }

    override fun onSignInInProgress(message: String) {
        presenterScope.launch {
            viewState.showError()
            viewState.showMessage(message)
        }
    }

    override fun onSignInCancelled() {
        presenterScope.launch {
            viewState.showError()
        }
    }

    override fun onError(error: String) {
        presenterScope.launch {
                viewState.showError()
                viewState.showEmail(error)
        }
    }


    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }
    fun onAppleAuthSuccess(token: String, email: String) {
        presenterScope.launch {
            viewState.showProgress()
            val authentication = AppleSingleSignOnAuthentication(email, token)
            requestFirebaseSingleSignOnDetectAction(authentication)
        }
    }
    fun onAppleAuthFailed(error: String) {
        presenterScope.launch {
            viewState.showEmail(error)
        }
    }

    /**
     * Suspends so detectAction can be awaited inside the caller's coroutine, and the loading state
     * is shown before that call. Each result maps to one view call: SignUpAction shows the
     * authentication result, RequiredSignIn shows the SSO screen, Failed shows its error message,
     * Throttled shows the seconds remaining, and NoAction hides the error.
     */
    private suspend fun requestFirebaseSingleSignOnDetectAction(authentication: FirebaseSingleSignOnAuthentication) {
        viewState.showLoading()
        when (val result = authenticator.detectAction(authentication.firebaseToken)) {
            DetectActionResult.SignUpAction ->viewState.showAuthenticationResult(mode, authentication, isSignUpEnabled, isEnterpriseEnabled)
            is DetectActionResult.RequiredSignIn -> viewState.showSsoAuthentication(authentication)
            is DetectActionResult.Failed -> viewState.showEmail(result.errorMessage)
            is DetectActionResult.Throttled -> viewState.showTitle(result.secondsRemaining)
            DetectActionResult.NoAction -> viewState.hideError()
        }
        // After the branch has run, showError is called for every result.
        return viewState.showError()
    }

}
