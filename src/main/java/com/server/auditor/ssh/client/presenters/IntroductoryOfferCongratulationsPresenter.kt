/*
 * Presenter that shows a granted introductory offer and then ends the offer flow. On first attach
 * it chooses a badge value from the grant type, then shows the offer, hides loading and shows the
 * promo, in that order. The Done action clears the flow-needed flag through IntroductoryOfferFlow,
 * which is backed by the AppStorage instance. It then sends the view a status number chosen from
 * the same grant type.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import app.interactors.IntroductoryOfferFlow
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.OfferView

class IntroductoryOfferCongratulationsPresenter(
    private val introductoryOfferGranted: IntroductoryOfferGranted
) : MvpPresenter<OfferView>() {
    private val termiusStorage = AppStorage.getInstance()
    /**
     * The helper is built over the same AppStorage instance that is held in termiusStorage.
     */
    private val offerHelper = IntroductoryOfferFlow(termiusStorage)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Only FreeTrial passes a badge value, 14. Education and Purchased both pass null.
        when (introductoryOfferGranted) {
            is IntroductoryOfferGranted.FreeTrial -> {
                viewState.showBadge(14)
            }
            IntroductoryOfferGranted.Education -> {
                viewState.showBadge(null)
            }
            is IntroductoryOfferGranted.Purchased -> {
                viewState.showBadge(null)
            }
        }
        viewState.showIntroductoryOffer(introductoryOfferGranted)
        viewState.hideLoading()
        viewState.showPromo()
    }

    fun onViewReset() {
    }

    fun onDoneButtonClicked() {
        presenterScope.launch {
            // The flag is cleared before the status is sent, so the flow is already marked as not
            // needed when showCounter runs.
            offerHelper.setIntroductoryOfferFlowNeeded(false)
            // Each grant type maps to its own status: Purchased, of any content, gives 100,
            // FreeTrial gives 101 and Education gives 102.
            val status = when (introductoryOfferGranted) {
                IntroductoryOfferGranted.Education -> 102
                IntroductoryOfferGranted.FreeTrial -> 101
                is IntroductoryOfferGranted.Purchased -> 100
            }
            viewState.showCounter(status)
        }
    }

    companion object
}
