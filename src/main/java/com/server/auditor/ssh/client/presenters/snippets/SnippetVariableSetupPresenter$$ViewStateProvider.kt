package com.server.auditor.ssh.client.presenters.snippets

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import snippets.variables.SnippetVariableSetupViewState

// Moxy finds this provider by its "$$ViewStateProvider" class name.
class `SnippetVariableSetupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SnippetVariableSetupViewState()
}
