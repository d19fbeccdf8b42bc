package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.fragments.backupandsync.BackUpAndSyncDevicesScreen

/**
 * Hosts a navigation flow picked by the intent action: "backupAndSyncFlow" opens the backup and
 * sync flow, "backUpAndSyncDevicesScreen" the account's devices. Any other action closes at once
 * with RESULT_CANCELED, so launchers waiting for a result get one.
 */
class NavigationRouterActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.action == ACTION_DEVICES) {
            setContentView(R.layout.navigation_router_activity)
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.main_navigation_container, BackUpAndSyncDevicesScreen()).commitNow()
            }
            return
        }
        val graphId = when (intent.action) {
            ACTION_BACKUP_AND_SYNC -> R.navigation.backup_and_sync_flow
            else -> null
        }
        if (graphId == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        setContentView(R.layout.navigation_router_activity)
        if (savedInstanceState != null) {
            // The navigation host restores its own state.
            return
        }
        val host = NavHostFragment.create(graphId, intent.extras)
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_navigation_container, host)
            .setPrimaryNavigationFragment(host)
            .commitNow()
    }

    companion object {
        const val ACTION_BACKUP_AND_SYNC = "backupAndSyncFlow"
        const val ACTION_DEVICES = "backUpAndSyncDevicesScreen"
    }
}
