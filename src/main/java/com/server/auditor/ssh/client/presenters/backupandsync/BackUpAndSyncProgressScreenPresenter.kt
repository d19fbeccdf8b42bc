/*
 * Plays a progress animation when the view is first attached. Once the view reports that the
 * animation has ended, the presenter waits briefly and then opens the desktop promo screen.
 */
package com.server.auditor.ssh.client.presenters.backupandsync

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.ProgressFlowView

class BackUpAndSyncProgressScreenPresenter : MvpPresenter<ProgressFlowView>() {

    companion object {
        private const val delayBeforeDesktopPromo = 250L
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initView()
        viewState.startProgressAnimation()
    }

    fun onAnimationStart() {

    }

    fun onAnimationEnd() {
        presenterScope.launch {
            // Pauses 250 ms after the animation ends before navigating, and is cancelled along
            // with presenterScope.
            delay(delayBeforeDesktopPromo)
            viewState.navigateToDesktopPromoScreen()
        }
    }

}
