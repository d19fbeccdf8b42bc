/*
 * Moxy view state provider: each getViewState call builds a new CompanyDetailsViewState, through
 * which presenter commands reach the attached view.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.team.trial.CompanyDetailsViewState

open class `CreateIxteLixNewGroupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CompanyDetailsViewState()
    }
}
