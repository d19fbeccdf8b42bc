/*
 * Robolectric test that hosts the end-of-trial navigation graph in a bare AppCompatActivity,
 * starting it at the restoring-purchase screen instead of the graph's own start destination. With
 * no purchase found, the screen navigates by itself, so the test only checks which destination is
 * reached once the main looper has drained.
 */
package com.server.auditor.ssh.client.fragments

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Restoring a purchase when the store finds none (billing answers unpaid) ends on the error screen, not on the thanks screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class RestoringPurchaseScreenTest {

    @Test
    fun restoreWithoutPurchaseEndsOnErrorScreen() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.end_of_trial_flow)
        // The start destination has to be changed before the graph is set on the controller,
        // because setting a graph navigates to its start destination right away.
        graph.setStartDestination(R.id.restoringPurchaseScreen)
        host.navController.graph = graph
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.endOfTrialOopsScreen, host.navController.currentDestination!!.id)
    }
}
