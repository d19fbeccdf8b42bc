/*
 * Robolectric test that launches NavigationRouterActivity with the backupAndSyncFlow action,
 * clicks continue, and checks that the activity starts LoginActivity in registration mode. It then
 * feeds RESULT_OK back for that same intent and checks that the navigation host lands on the
 * progress screen, so handling that result is what moves the flow on.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Backup and sync, started as the host editor starts it, by a logged-out user: continue asks for sign-up, and a finished sign-up moves on to the progress screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class BackUpAndSyncFlowTest {

    @Test
    fun signedUpUserReachesProgressScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NavigationRouterActivity::class.java).setAction("backupAndSyncFlow")
        val controller = Robolectric.buildActivity(NavigationRouterActivity::class.java, intent)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // Idling the main looper lets the activity's queued fragment and navigation work run
        // before views are looked up; the same step follows each click and the result delivery.
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val signUp = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, signUp.component!!.className)
        assertEquals(LoginActivity.ACTION_REGISTRATION, signUp.action)

        // The result is delivered for the intent just captured, so Robolectric routes it to the
        // request that started it; a null data intent is enough alongside RESULT_OK.
        shadowOf(activity).receiveResult(signUp, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertEquals(R.id.backUpAndSyncProgressScreen, host.navController.currentDestination!!.id)
    }
}
