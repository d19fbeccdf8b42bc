/*
 * Gives Moxy a new QuickImportPromoViewState each time the presenter's view state is requested.
 */
package com.server.auditor.ssh.client.presenters

import app.views.QuickImportPromoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `QuickImportDesktopPromoScreenPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return QuickImportPromoViewState()
    }

}
