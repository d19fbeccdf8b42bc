/*
 * Gives the deactivation-success presenter its Moxy view state, building a new SimpleFlowViewState
 * on each call, which holds view commands while no view is attached.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import app.mvp.view.SimpleFlowViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProSuccessfullyDeactivatedScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SimpleFlowViewState()
    }
}
