/*
 * Gives Moxy the view state for the presenter named in the class name, creating a new
 * SetupPasswordToSignUpViewState on every getViewState call.
 */
package com.server.auditor.ssh.client.presenters.account

import app.mvp.views.SetupPasswordToSignUpViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by its class name
open class `SetupPasswordToSignUpPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SetupPasswordToSignUpViewState()
    }
}
