/*
 * Presenter for the success screen at the end of the flow. On first attach it sends a
 * success-screen-opened event through formState and initialises the view. Done finishes the flow
 * with the id given at construction.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.ixtelix.args.IxteLixViaSharingAnalyticsWizard
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.team.trial.SuccessFlowView

class CreateIxteLixSuccessPresenter(private val ixteLixId: Long)
    : MvpPresenter<SuccessFlowView>() {

    private val formState = IxteLixViaSharingAnalyticsWizard()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // This call runs directly, before the coroutine below is launched.
        formState.sendSuccessScreenOpened()
        presenterScope.launch {
            viewState.initView()
        }
    }

    fun onSuccessScreenShown() {

    }

    fun onDoneButtonClicked() {
        presenterScope.launch {
            viewState.finishWithSuccess(ixteLixId)
        }
    }
}
