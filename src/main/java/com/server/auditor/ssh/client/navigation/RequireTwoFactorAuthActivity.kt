package com.server.auditor.ssh.client.navigation

import android.os.Bundle

/**
 * Entry of the two-factor setup ("actionTwoFactorEnable") and removal ("actionTwoFactorDisable");
 * the extras are a TwoFactorArgs bundle plus "startDestination". The "forceTwoFactorAuthDestination"
 * start marks a team-required setup as running, so a second sync error does not open it twice.
 * The setup screens themselves are not in this tree: the activity closes with RESULT_CANCELED and
 * callers keep the current two-factor state.
 */
class RequireTwoFactorAuthActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getStringExtra(KEY_START_DESTINATION) == FORCE_DESTINATION) {
            isSetupRequired = true
        }
        setResult(RESULT_CANCELED)
        finish()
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

        /** True while a team-required two-factor setup is open. */
        var isSetupRequired: Boolean = false
            private set
    }
}
