/*
 * Hands Moxy a new LinkGitHubAccountViewState for IntroductoryOfferFreeForStudentsPresenter,
 * through which its viewState commands reach the attached view.
 */
package com.server.auditor.ssh.client.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.mvp.view.LinkGitHubAccountViewState

class `IntroductoryOfferFreeForStudentsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = LinkGitHubAccountViewState()
}
