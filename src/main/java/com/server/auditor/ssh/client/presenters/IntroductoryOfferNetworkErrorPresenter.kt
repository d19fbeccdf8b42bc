/*
 * Handles the buttons of the introductory-offer network-error screen by passing each one on to the
 * view. Cancel clears the stored introductory-offer flag and then closes the flow. Retry only asks
 * the view to repeat its last request. Back press is ignored.
 */
package com.server.auditor.ssh.client.presenters

import app.interactors.IntroductoryOfferFlow
import app.mvp.view.IntroductoryOfferNetworkErrorView
import com.server.auditor.ssh.client.app.AppStorage
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IntroductoryOfferNetworkErrorPresenter : MvpPresenter<IntroductoryOfferNetworkErrorView>() {
    private val termiusStorage = AppStorage.getInstance()
    private val introductoryOfferFlow = IntroductoryOfferFlow(termiusStorage)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        this.viewState.initView()
    }

    /**
     * This does nothing, so a back press leaves the stored flag and the view unchanged.
     */
    fun onBackPressed() {}

    fun onCancelButtonClicked() {
        presenterScope.launch {
            introductoryOfferFlow.isIntroductoryOfferFlowNeeded = false
            this@IntroductoryOfferNetworkErrorPresenter.viewState.closeFlow()
        }
    }

    fun onRetryButtonClicked() {
        presenterScope.launch {
            this@IntroductoryOfferNetworkErrorPresenter.viewState.retryLastRequest()
        }
    }
}
