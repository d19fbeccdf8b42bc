package com.server.auditor.ssh.client.presenters.account

import app.mvp.views.EnterpriseSsoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name followed by "$$ViewStateProvider".
class `EnterpriseSingleSignOnEnterEmailPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = EnterpriseSsoViewState()
}
