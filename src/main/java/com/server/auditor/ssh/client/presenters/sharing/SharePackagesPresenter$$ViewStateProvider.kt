/*
 * Gives Moxy a new PackageSharingViewState to use as the view state for SharePackagesPresenter's
 * package-sharing view.
 */
package com.server.auditor.ssh.client.presenters.sharing

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.views.PackageSharingViewState

open class `SharePackagesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PackageSharingViewState()
    }
}
