package com.server.auditor.ssh.client.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.analytics.EventTracker
import com.server.auditor.ssh.client.R

/**
 * Hosts the end-of-trial flow (plans, purchase, trial extension, team downgrade). The kind says
 * why it opened: a plain plan choice shows the promo version of the screen, an ended subscription
 * its expired version. An ended team subscription or a team awaiting its downgrade opens the team
 * flow instead.
 */
class EndOfTrialActivity : TransparentStatusBarActivity() {

    enum class EndOfTrialKind {
        /** Opened by the user to pick a plan. */
        Premium,
        ProTrialEnded,
        TeamMemberEnded,
        TeamOwnerEnded,
        AwaitingDowngrade,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.navigation_router_activity)
        val kind = intent.getStringExtra(EXTRA_KIND)?.let { EndOfTrialKind.valueOf(it) }
            ?: EndOfTrialKind.Premium
        val teamStart = when (kind) {
            EndOfTrialKind.TeamMemberEnded -> R.id.expiredTeamMemberScreen
            EndOfTrialKind.TeamOwnerEnded -> R.id.expiredTeamOwnerScreen
            EndOfTrialKind.AwaitingDowngrade -> R.id.ixteLixOwnerAwaitingDowngradeScreen
            else -> null
        }
        if (teamStart != null) {
            // The team flow starts at the kind's screen; a recreated host restores its back stack once it has the graph.
            if (savedInstanceState == null) {
                val teamHost = NavHostFragment()
                supportFragmentManager.beginTransaction().replace(R.id.main_navigation_container, teamHost)
                    .setPrimaryNavigationFragment(teamHost).commitNow()
            }
            (supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController.apply {
                graph = navInflater.inflate(R.navigation.team_trial_expires_flow).apply { setStartDestination(teamStart) }
            }
            return
        }
        if (savedInstanceState != null) {
            // The fragment manager restores the flow.
            return
        }
        val planSource = intent.getStringExtra(EXTRA_PLAN_SOURCE)
        val host = NavHostFragment.create(
            R.navigation.end_of_trial_flow,
            bundleOf(
                "avoChoosePlanSource" to planSource,
                "isPromoMode" to (kind == EndOfTrialKind.Premium),
            )
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_navigation_container, host)
            .setPrimaryNavigationFragment(host)
            .commit()
    }

    companion object {
        private const val EXTRA_KIND = "end_of_trial_kind"
        private const val EXTRA_PLAN_SOURCE = "end_of_trial_plan_source"

        fun start(context: Context, kind: EndOfTrialKind, planSource: EventTracker.PlanSource) {
            val intent = Intent(context, EndOfTrialActivity::class.java)
                .putExtra(EXTRA_KIND, kind.name)
                .putExtra(EXTRA_PLAN_SOURCE, planSource.name)
            context.startActivity(intent)
        }
    }
}
