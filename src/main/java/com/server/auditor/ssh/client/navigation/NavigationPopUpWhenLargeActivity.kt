package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R

/**
 * Hosts a short account flow picked by the intent action: "accountLogoutFlow" opens the logout
 * confirmation, "changeEmailFlow" the change-email screen, "changePasswordFlow" the
 * change-password screen. An action with no flow here closes at once with RESULT_CANCELED, which
 * the account screen's result jobs ignore.
 */
class NavigationPopUpWhenLargeActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.action == ACTION_CHANGE_EMAIL || intent.action == ACTION_CHANGE_PASSWORD) {
            setContentView(R.layout.navigation_router_activity)
            if (savedInstanceState == null) {
                val screen = if (intent.action == ACTION_CHANGE_EMAIL) ChangeEmail() else ChangePassword()
                supportFragmentManager.beginTransaction().replace(R.id.main_navigation_container, screen).commitNow()
            }
            return
        }
        val graphId = when (intent.action) {
            ACTION_ACCOUNT_LOGOUT -> R.navigation.account_logout_flow
            else -> null
        }
        if (graphId == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        setContentView(R.layout.navigation_router_activity)
        if (savedInstanceState != null) {
            return
        }
        val host = NavHostFragment.create(graphId, intent.extras)
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_navigation_container, host)
            .setPrimaryNavigationFragment(host)
            .commitNow()
    }

    companion object {
        const val ACTION_ACCOUNT_LOGOUT = "accountLogoutFlow"
        const val ACTION_CHANGE_EMAIL = "changeEmailFlow"
        const val ACTION_CHANGE_PASSWORD = "changePasswordFlow"
    }
}
