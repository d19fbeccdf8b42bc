/*
 * Supplies Moxy with the view state for the extension-rejected presenter, creating a new
 * SupportViewState on each call.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.team.trial.SupportViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `IxteLixExtensionRejectedScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SupportViewState()
}
