/*
 * Gives Moxy a fresh GroupViewState, typed as MvpViewState, each time getViewState is called for
 * the choose-group presenter.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.GroupViewState

open class `CreateIxteLixChooseGroupPresenter$$ViewStateProvider` : ViewStateProvider()  {

    override fun getViewState(): MvpViewState<out MvpView?>  {
        return GroupViewState()
    }
}
