/*
 * Gives Moxy a new ManageDevicesViewState to serve as the view state of the manage-devices survey
 * presenter.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.ManageDevicesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ManageDevicesSurveyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ManageDevicesViewState()
}
