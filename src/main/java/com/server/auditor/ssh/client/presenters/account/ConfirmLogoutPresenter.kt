/*
 * Drives the logout confirmation screen. On first attach it initialises the view and records that
 * the screen was shown, and both the back button and the stay-logged-in button navigate back. A
 * logout first checks the SSH key store for biometric keys and hands off to a keep-keys screen if
 * any are found. Otherwise it runs the server logout between showing and hiding a progress dialog,
 * then ends the flow.
 */
package com.server.auditor.ssh.client.presenters.account

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.app.ServiceLocator
import fenlevan.LogoutInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.repositories.HasBiometricKeysCheck
import app.repositories.LogoutRequester
import app.mvp.views.KeysFlowView

class ConfirmLogoutPresenter : MvpPresenter<KeysFlowView>() {

    private val sessionTracker = AvoAnalytics.getInstance()

    private val syncState = HasBiometricKeysCheck(ServiceLocator.getInstance().sshKeyDb)

    private val logoutUseCase = LogoutInteractor(
        LogoutRequester(
            ServiceLocator.getInstance().syncServiceHelperCache
        )
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        sessionTracker.trackConfirmLogoutScreenShown()
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onLogoutButtonClicked() {
        presenterScope.launch {
            // The check runs inside the coroutine, so it may suspend without blocking the button
            // handler.
            if (syncState.hasBiometricKeys()) {
                // Ask user about biometric keys fate
                viewState.navigateToRequestKeepBiometricKeysScreen()
            } else {
                // No biometric keys, log out right away
                viewState.showProgressDialog()
                // Nothing returned here is read, so the dialog hides and the flow ends with a
                // logged-out result once this call returns.
                logoutUseCase.requestLogoutOnServer(false)
                viewState.hideProgressDialog()
                viewState.finishFlowWithLoggedOutResult()
            }
        }
    }

    fun onStayLoggedInButtonClicked() {
        presenterScope.launch { viewState.navigateBack() }
    }

}
