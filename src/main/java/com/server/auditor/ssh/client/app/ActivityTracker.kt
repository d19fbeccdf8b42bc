/*
 * Counts started activities, leaving out SplashScreenActivity, to tell when the app comes to the
 * foreground or goes to the background, and keeps the most recently started activity in a static
 * field for getCurrentActivity. When the count goes from zero to one, it notifies foreground
 * listeners, clears a stored state value, deletes every hardware key alias the lister reports, and
 * then asks AppLockManager to check the lock. Later starts only update the unlock time. When the
 * count falls back to zero on stop, the unlock time is refreshed, and a stopping PinScreenActivity
 * is reported to AppStorage.
 */
package com.server.auditor.ssh.client.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.biometric.BiometricManager
import pincode.AppLockManager
import appstate.AppStateNotifier
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter
import fragments.sshkeys.HardwareKeyLister
import fragments.sshkeys.SshKeyCleaner
import java.security.KeyStore

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Started minus stopped activities, not counting the splash screen; for example A starts (1),
     * B starts (2), A stops (1), B stops (0), and only the 0 to 1 and 1 to 0 steps run the
     * foreground and background logic.
     */
    private var startedCount = 0

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity is SplashScreenActivity) {
            TermiusApplication.splashScreenCreated = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // A NewConnectionFlowActivity never becomes current, so whichever activity was current
        // before it stays current.
        if (activity !is NewConnectionFlowActivity) {
            currentActivity = activity
        }
        // The splash screen is skipped here and in onActivityStopped alike, which keeps increments
        // and decrements balanced.
        if (activity !is SplashScreenActivity) {
            if (startedCount == 0) {
                // Only for the first started activity
                AppStateNotifier.getInstance().onAppForegrounded()
                AppComponent2.onAppForegrounded()
                AppStorage.getInstance().getStateHolder().setValue("")
                val tus = TermiusApplication.getAppContext() as TermiusApplication
                val keystore: KeyStore? = tus.getKeyStore()
                val biometricManager = BiometricManager.from(activity.getApplicationContext())
                val hardwareKeyLister = HardwareKeyLister(biometricManager, keystore!!)

                val sshKeyDbAdapter: SshKeyDBAdapter = ServiceLocator.getInstance().sshKeyDb
                val sshKeyApiAdapter: SshKeyApiAdapter = ServiceLocator.getInstance().sshKeyApi

                val identityDbAdapter: IdentityDBAdapter = ServiceLocator.getInstance().identityDb
                val identityApiAdapter: IdentityApiAdapter = ServiceLocator.getInstance().identityApi

                val sshConfigIdentityDbAdapter: SshConfigIdentityDBAdapter =
                    ServiceLocator.getInstance().sshConfigIdentityDb
                val sshConfigIdentityApiAdapter: SshConfigIdentityApiAdapter =
                    ServiceLocator.getInstance().sshConfigIdentityApi

                val sshKeyCleaner = SshKeyCleaner(keystore,
                    sshKeyDbAdapter, sshKeyApiAdapter,
                    identityDbAdapter, identityApiAdapter,
                    sshConfigIdentityDbAdapter, sshConfigIdentityApiAdapter)

                // Each alias is deleted through a cleaner that holds the key, identity and SSH
                // config identity adapters for both the database and the API.
                for (alias in hardwareKeyLister.hardwareKeyAliases) {
                    sshKeyCleaner.deleteHardwareKey(alias)
                }

                // The lock check runs only on the first start and only after the hardware key
                // cleanup.
                AppLockManager().checkLockOnResume(activity)
            } else if (activity !is PinScreenActivity) {
                AppLockManager().updateUnlockTime(activity)
            }
            ++startedCount
            TermiusApplication.setAppInBackground(false)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        TermiusApplication.notifyActivityResumed()
    }

    override fun onActivityStopped(activity: Activity) {
        // Cleared only if the stopped activity is still the current one, so an activity started
        // before the old one stops remains current.
        if (currentActivity == activity) {
            currentActivity = null
        }
        if (!(activity is SplashScreenActivity)) {
            --startedCount
            if (startedCount == 0) {
                AppLockManager().refreshUnlockTimeIfLockSet(activity)

                // Only when the last visible activity to stop is the pin screen.
                if (activity is PinScreenActivity) {
                    AppStorage.getInstance().onPinScreenStopped()
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * Static reference shared by every tracker instance; it is set on start and cleared on
         * stop.
         */
        private var currentActivity: Activity? = null

        fun getCurrentActivity(): Activity? = currentActivity
    }
}
