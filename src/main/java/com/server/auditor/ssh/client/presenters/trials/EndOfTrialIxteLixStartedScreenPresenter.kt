/*
 * Drives a Moxy view that, on first attach, receives the day difference between grantedUntilDate
 * and the current time as an Int and then starts the confetti animation; the done button closes
 * the flow from a presenterScope coroutine, and the close button does nothing.
 */
package com.server.auditor.ssh.client.presenters.trials

import app.sorting2.CalendarUtils
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import app.flow.ConfettiView
import java.util.Calendar

@InjectViewState
class EndOfTrialIxteLixStartedScreenPresenter(
    private val grantedUntilDate: Calendar,
) : MvpPresenter<ConfettiView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Remaining days of the granted period
        val dateDifference = CalendarUtils.Companion.differenceIn(
            grantedUntilDate,
            Calendar.getInstance(),
            Calendar.DATE
        )
        viewState.initView(dateDifference.toInt())
        viewState.playConfetti()
    }

    fun onCloseClicked() {
    }

    fun onDoneButtonClicked() {
        presenterScope.launch {
            viewState.closeFlow()
        }
    }
}
