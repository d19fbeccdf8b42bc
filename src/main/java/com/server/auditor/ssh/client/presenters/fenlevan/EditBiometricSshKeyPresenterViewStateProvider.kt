package com.server.auditor.ssh.client.presenters.fenlevan

import app.keyexport.SshKeyExportViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy looks this class up by name, so it keeps the generated form
class `EditBiometricSshKeyPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns the shared SshKeyExportViewState, matching the presenter's SshKeyExportView type.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return SshKeyExportViewState()
    }
}
