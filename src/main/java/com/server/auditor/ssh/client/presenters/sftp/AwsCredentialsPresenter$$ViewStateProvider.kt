package com.server.auditor.ssh.client.presenters.sftp

import app.mvp.view.BucketSettingsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its "$$ViewStateProvider" class name.
class `AwsCredentialsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BucketSettingsViewState()
}
