package com.server.auditor.ssh.client.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.server.auditor.ssh.client.app.AppStorage
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.EventTracker.PlanSource
import app.ixtelix.TrialPromoPreferences
import util.exhaustive
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import kotlinx.coroutines.launch

/**
 * Handles an expired subscription screen.
 *
 * @param activity The [FragmentActivity] containing the host activity
 * @param expiredSubscriptionScreenType The [ExpiredSubscriptionScreenType] of the expired subscription
 * @param trialPromoShowedInteractor The [TrialPromoPreferences] used to check if
 * the trial promo has been shown
 * @return A [Boolean] indicating whether the subscription expired scenario was handled.
 */
fun handleExpiredSubscription(
    activity: FragmentActivity,
    expiredSubscriptionScreenType: ExpiredSubscriptionScreenType,
    trialPromoShowedInteractor: TrialPromoPreferences
): Boolean {
    return when (expiredSubscriptionScreenType) {
        // An ended Pro trial that the account may still extend offers the extension first.
        ExpiredSubscriptionScreenType.ExpiredProTrial if !trialPromoShowedInteractor.isTrialPromoShown() &&
            AppStorage.getInstance().sharedPreferences.getBoolean("is_eligible_for_trial_extend", false) -> {
            activity.startActivity(Intent(activity, FragmentNavigationContainerActivity::class.java).setAction("proTrialExtensionFeature"))
            true
        }
        ExpiredSubscriptionScreenType.ExpiredGitHubStudent,
        ExpiredSubscriptionScreenType.ExpiredGitHubTeacher,
        ExpiredSubscriptionScreenType.ExpiredProTrial,
        ExpiredSubscriptionScreenType.ExpiredProPaid -> {
            // Individual plans show the end screen only until the trial promo is marked shown;
            // after that, false leaves the case to the caller.
            if (trialPromoShowedInteractor.isTrialPromoShown()) {
                false
            } else {
                openEndOfSubscriptionFlow(activity, EndOfTrialActivity.EndOfTrialKind.ProTrialEnded)
                true
            }
        }
        is ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner,
        is ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner -> {
            // Team trial owners always get the ProTrialEnded screen, whatever the promo flag says.
            openEndOfSubscriptionFlow(activity, EndOfTrialActivity.EndOfTrialKind.ProTrialEnded)
            true
        }
        ExpiredSubscriptionScreenType.ExpiredTeamMember -> {
            openEndOfSubscriptionFlow(activity, EndOfTrialActivity.EndOfTrialKind.TeamMemberEnded)
            true
        }
        ExpiredSubscriptionScreenType.ExpiredTeamOwner -> {
            openEndOfSubscriptionFlow(activity, EndOfTrialActivity.EndOfTrialKind.TeamOwnerEnded)
            true
        }
        // Only this case and an already-shown promo return false without opening anything.
        ExpiredSubscriptionScreenType.UndefinedType -> false
        ExpiredSubscriptionScreenType.IxteLixOwnerAwaitingDowngrade -> {
            openEndOfSubscriptionFlow(activity, EndOfTrialActivity.EndOfTrialKind.AwaitingDowngrade)
            true
        }
    }.exhaustive
}

/**
 * Launches the EndOfTrialActivity with the specified end of subscription kind,
 * provided the activity is at least started when the coroutine runs.
 *
 * @param activity The [FragmentActivity] to start from
 * @param kind The [EndOfTrialActivity.EndOfTrialKind] determining which end of subscription flow to show
 */
private fun openEndOfSubscriptionFlow(activity: FragmentActivity, kind: EndOfTrialActivity.EndOfTrialKind) {
    activity.lifecycleScope.launch {
        // The state is checked when the coroutine runs, not when it is launched. If the activity
        // has fallen below STARTED by then, no screen opens, even though the caller was already
        // told true.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Every end kind reports PlanSource.TRIAL_EXPIRED.
            EndOfTrialActivity.start(activity, kind, PlanSource.TRIAL_EXPIRED)
        }
    }
}
