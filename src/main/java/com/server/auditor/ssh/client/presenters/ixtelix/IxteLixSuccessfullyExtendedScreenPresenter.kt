/*
 * Drives the screen shown after an extension: on first attach it shows the end date and seat
 * count, plays confetti and sends one analytics event, and closing navigates to inviting
 * colleagues.
 */
package com.server.auditor.ssh.client.presenters.ixtelix

import app.analytics.AvoAnalytics
import app.team.trial.ConfettiView
import java.util.Calendar
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class IxteLixSuccessfullyExtendedScreenPresenter(
    private val extendedDays: Int,
    private val seats: Int,
    private val extendedUntilDate: Calendar
) : MvpPresenter<ConfettiView>() {

    private val analytics = AvoAnalytics.getInstance()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView(extendedUntilDate, seats)
        viewState.playConfettiAnimation()

        // The event is sent in presenterScope, so it is cancelled if the presenter is destroyed
        // first.
        presenterScope.launch {
            analytics.sendIxteLixExtendedEvent(extendedDays, seats)
        }
    }

    fun onCloseClicked() {
        presenterScope.launch {
            viewState.navigateToInviteColleaguesScreen()
        }
    }

    /**
     * Back press has no effect on this screen.
     */
    fun onBackPressed() {}
}
