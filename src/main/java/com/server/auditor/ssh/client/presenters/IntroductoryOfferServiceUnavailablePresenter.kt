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
        this.viewState.showContent()
    }

    /**
     * Back press is a no-op here.
     */
    fun onBackPressed() {}

    fun onCancelButtonClicked() {
        presenterScope.launch {
            // Clear the flag first so it is stored before the view shows its error.
            introductoryOfferFlow.isIntroductoryOfferFlowNeeded = false
            this@IntroductoryOfferServiceUnavailablePresenter.viewState.showError()
        }
    }

    fun onRetryButtonClicked() {
        // Retry only hides progress; this presenter issues no request itself.
        presenterScope.launch {
            this@IntroductoryOfferServiceUnavailablePresenter.viewState.hideProgress()
        }
    }
}
