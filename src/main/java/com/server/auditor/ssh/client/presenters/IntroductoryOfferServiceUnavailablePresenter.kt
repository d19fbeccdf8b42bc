package com.server.auditor.ssh.client.presenters

import app.interactors.IntroductoryOfferFlow
import app.mvp.view.StatusView
import com.server.auditor.ssh.client.app.AppStorage
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IntroductoryOfferServiceUnavailablePresenter : MvpPresenter<StatusView>() {
    private val termiusStorage = AppStorage.getInstance()
    private val introductoryOfferFlow = IntroductoryOfferFlow(termiusStorage)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        this.viewState.initView()
    }

    /**
     * Back press is a no-op here.
     */
    fun onBackPressed() {}

    fun onCancelButtonClicked() {
        presenterScope.launch {
            // Clear the flag first so it is stored before the view closes the flow.
            introductoryOfferFlow.isIntroductoryOfferFlowNeeded = false
            this@IntroductoryOfferServiceUnavailablePresenter.viewState.closeFlow()
        }
    }

    fun onRetryButtonClicked() {
        // The previous screen retries; this presenter issues no request itself.
        presenterScope.launch {
            this@IntroductoryOfferServiceUnavailablePresenter.viewState.retryLastRequest()
        }
    }
}
