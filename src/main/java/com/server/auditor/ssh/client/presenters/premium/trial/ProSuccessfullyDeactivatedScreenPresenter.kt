/*
 * Drives the screen shown after Pro is deactivated. On first attach it tells the view to
 * initialize. When Done is pressed, it records the trial promo as shown in the insensitive
 * key-value storage and then closes the flow.
 */
package com.server.auditor.ssh.client.presenters.premium.trial

import app.mvp.view.SimpleFlowView
import app.ixtelix.TrialPromoPreferences
import com.server.auditor.ssh.client.app.AppStorage
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ProSuccessfullyDeactivatedScreenPresenter : MvpPresenter<SimpleFlowView>() {

    private val repository = TrialPromoPreferences(
        AppStorage
            .getInstance()
            .getInsensitiveKeyValueRepository()
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    fun onCloseClicked() {
    }

    fun onDoneButtonClicked() {
        // The promo flag is written before closeFlow within one coroutine, so the flow closes only
        // after the write returns; presenterScope cancels unfinished work when the presenter is
        // destroyed.
        presenterScope.launch {
            repository.markTrialPromoShown()
            viewState.closeFlow()
        }
    }
}
