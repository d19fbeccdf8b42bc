/*
 * Fills the end-of-trial screen's description with the remaining free-trial time in the largest
 * positive unit, or with the expired title.
 */
package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodUtils

class TrialDescriptionUpdate(
    private val period: SubscriptionPeriod,
    private val screen: EndOfTrialScreen) {

    operator fun invoke() {
        val daysLeft = SubscriptionPeriodUtils.getDaysLeft(period)
        val hoursLeft = SubscriptionPeriodUtils.getHoursLeft(period)
        val minutesLeft = SubscriptionPeriodUtils.getMinutesLeft(period)

        // Order matters: days are tested first, so 2 days and 3 hours shows only the days string
        // with 2. Hours and minutes count only when every larger unit is zero or below.
        val message = when {
            daysLeft > 0 -> screen.getString(R.string.you_have_n_days_left_on_your_free_trial, daysLeft)

            hoursLeft > 0 -> screen.getString(R.string.you_have_n_hours_left_on_your_free_trial, hoursLeft)

            minutesLeft > 0 -> screen.getString(R.string.you_have_n_minutes_left_on_your_free_trial, minutesLeft)

            else -> screen.getString(R.string.your_free_trial_has_expired_title)
        }
        EndOfTrialScreen.getBinding(screen).description.text = message
    }
}
