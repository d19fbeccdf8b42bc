/*
 * Runs a logout confirmation screen whose view performs the logout itself, so the presenter only
 * initialises the view and orders its navigation.
 */
package com.server.auditor.ssh.client.presenters.account

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.views.SignInChooserView

class LogoutConfirmationPresenter : MvpPresenter<SignInChooserView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onBackButtonPressed() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onLogoutButtonClicked() {
        presenterScope.launch {
            // The view is asked to log out before it is sent to the sign-in chooser, and the two
            // commands reach it in that order.
            viewState.makeLogout()
            viewState.navigateToSignInChooserScreen()
        }
    }
}
