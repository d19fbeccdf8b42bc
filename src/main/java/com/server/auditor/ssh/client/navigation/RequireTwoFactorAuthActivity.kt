package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R

/**
 * Entry of the two-factor setup ("actionTwoFactorEnable") and removal ("actionTwoFactorDisable");
 * the extras are a TwoFactorArgs bundle plus "startDestination", and they are the arguments of
 * every step of two_factor_auth_flow. The "forceTwoFactorAuthDestination" start opens the
 * team-required notice and marks the setup as running, so a second sync error does not open it
 * twice; any other start asks for the account password first. A finished change ends with
 * RESULT_OK, anything else with RESULT_CANCELED.
 */
class RequireTwoFactorAuthActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val forced = intent.getStringExtra(KEY_START_DESTINATION) == FORCE_DESTINATION
        if (forced) {
            isSetupRequired = true
        }
        setResult(RESULT_CANCELED)
        setContentView(R.layout.navigation_router_activity)
        // On a restore the navigation host comes back with its saved back stack, which it puts back
        // once its graph is set again.
        val host = savedInstanceState?.let { supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment }
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.main_navigation_container, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val graph = host.navController.navInflater.inflate(R.navigation.two_factor_auth_flow)
        graph.setStartDestination(if (forced) R.id.configureTwoFactorAuth else R.id.twoFactorAuthPassword)
        host.navController.setGraph(graph, intent.extras)
    }

    override fun onDestroy() {
        if (intent.getStringExtra(KEY_START_DESTINATION) == FORCE_DESTINATION) {
            isSetupRequired = false
        }
        super.onDestroy()
    }

    companion object {
        private const val KEY_START_DESTINATION = "startDestination"
        private const val FORCE_DESTINATION = "forceTwoFactorAuthDestination"
        const val ACTION_DISABLE = "actionTwoFactorDisable"

        /** True while a team-required two-factor setup is open. */
        var isSetupRequired: Boolean = false
            private set
    }
}
