/*
 * Writes the remaining trial time into the end-of-trial screen's description, using the team-trial
 * strings and the largest positive unit.
 */
package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodUtils

class IxteLixDescriptionUpdate(
    private val period: SubscriptionPeriod,
    private val screen: EndOfTrialScreen) {

    operator fun invoke() {
        val daysLeft = SubscriptionPeriodUtils.getDaysLeft(period)
        val hoursLeft = SubscriptionPeriodUtils.getHoursLeft(period)
        val minutesLeft = SubscriptionPeriodUtils.getMinutesLeft(period)

        // Checks run from days down to minutes, and the first positive count wins; for example, 0
        // days and 5 hours gives the hours string with 5. When all three are zero or below, the
        // expired title is shown instead of a count.
        val message = when {
            daysLeft > 0 ->
                screen.getString(R.string.you_have_n_days_left_on_your_free_team_trial, daysLeft)

            hoursLeft > 0 ->
                screen.getString(R.string.you_have_n_hours_left_on_your_free_team_trial, hoursLeft)

            minutesLeft > 0 ->
                screen.getString(R.string.you_have_n_minutes_left_on_your_free_team_trial, minutesLeft)

            else -> screen.getString(R.string.your_free_trial_has_expired_title)
        }
        EndOfTrialScreen.getBinding(screen).description.text = message
    }
}
