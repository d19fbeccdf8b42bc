/*
 * Shows a dialog whose title states the remaining trial time in the largest positive unit, with a
 * fixed message and one button.
 */
package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class StillHaveTrialTimeAlert(
    private val period: SubscriptionPeriod,
    private val screen: EndOfTrialScreen
) {

    operator fun invoke() {
        val daysLeft = SubscriptionPeriodUtils.getDaysLeft(period)
        val hoursLeft = SubscriptionPeriodUtils.getHoursLeft(period)
        val minutesLeft = SubscriptionPeriodUtils.getMinutesLeft(period)

        // There is no expired branch: when days and hours are both zero or below, the minutes
        // string is used even if minutes is zero or negative, so 0, 0, 0 gives a zero-minutes
        // title.
        val title = when {
            daysLeft > 0 -> screen.getString(R.string.you_still_have_n_days_left, daysLeft)
            hoursLeft > 0 -> screen.getString(R.string.you_still_have_n_hours_left, hoursLeft)
            else -> screen.getString(R.string.you_still_have_n_minutes_left, minutesLeft)
        }
        // The positive button has no listener, so it only dismisses the dialog; requireActivity
        // throws when detached.
        MaterialAlertDialogBuilder(screen.requireActivity())
            .setTitle(title)
            .setMessage(R.string.you_will_be_able_to_switch_to_the_starter_plan_after_the_trial_ends)
            .setPositiveButton(R.string.back_to_plans, null)
            .show()
    }
}
