/*
 * Gives the trial-extension promotion presenter its Moxy view state, building a new
 * ProFlowViewState each time Moxy asks for one.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import app.mvp.view.ProFlowViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProTrialExtensionPromotionPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ProFlowViewState()
    }
}
