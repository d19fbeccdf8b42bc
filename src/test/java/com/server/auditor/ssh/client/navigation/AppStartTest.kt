/*
 * Drives the app's first start under Robolectric, whose main looper runs posted work only when
 * idled, so each step idles the looper before checking. One test leaves the splash screen before
 * its timer and checks that no activity is started. The other lets the timer run and builds the
 * main screen from the intent the splash started. It then checks the login launch and the empty
 * hosts list, and walks the drawer entries one at a time. ConnectionTestState.end runs after each
 * test and pairs with the bindService call that the second test makes.
 */
package com.server.auditor.ssh.client.navigation

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.groups.BaseGroupListFragment
import app.settings.base.SettingsContainerFragment
import app.terminals.ActiveConnectionsFragment
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import helpdesk.FeedbackFragment
import history.HistoryFragment
import identity.select.IdentitiesFragment
import knownhosts.ui.KnownHostsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import portforwarding.ui.PortForwardingRulesFragment
import java.time.Duration

/** A fresh install started as the launcher starts it: the splash screen opens the main screen, which shows the empty hosts list, opens the welcome flow over it, and opens each drawer section. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class AppStartTest {

    @After fun tearDown() = ConnectionTestState.end()

    @Test
    fun splashLeftBeforeItsTimerOpensNoMainScreen() {
        // The splash activity goes through pause, stop and destroy before the clock moves, so any
        // delayed launch it posted falls due only after the screen is gone.
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup().pause().stop().destroy()
        // Five seconds of looper time lets any timer posted by the splash come due. If one still
        // fired, nextStartedActivity would be non-null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun launcherOpensMainScreenWithEmptyHostsList() {
        val app = RuntimeEnvironment.getApplication()
        // the app-wide preferences outlive earlier tests' applications: no expired plan, as on a fresh install
        AppComponent2.getLiveSharedPreferences().preferences.edit().remove("expired_screen_type").commit()
        ConnectionTestState.bindService()
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // This is the same five-second advance as in the first test, but here the splash is still
        // alive, so its timer starts the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // nextStartedActivity removes the oldest recorded start each time it is called. This call
        // returns the splash's launch, and the later call returns what the main screen launched
        // during its own setup.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SshNavigationDrawerActivity::class.java.name, next.component!!.className)
        // The main screen is built from the splash's own intent, so it receives the action and
        // extras a real launch would pass.
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java, next).setup().get()
        // Idling runs the fragment transactions and the login launch posted during setup before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle()

        // On a fresh install the main screen starts LoginActivity over itself, while the hosts
        // list stays in the content frame underneath.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val hosts = main.supportFragmentManager.findFragmentById(R.id.content_frame) as BaseGroupListFragment
        assertEquals(View.VISIBLE, hosts.requireView().findViewById<View>(R.id.empty_view).visibility)

        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // the empty sections' hints
        val hints = mapOf(ActiveConnectionsFragment::class.java to R.string.empty_terminals_hint_text, PortForwardingRulesFragment::class.java to R.string.empty_hint_pfrules_no_hosts,
            KnownHostsFragment::class.java to R.string.empty_hint_known_hosts, HistoryFragment::class.java to R.string.empty_hint_history)
        // Each entry maps a drawer menu item to the fragment class that must fill the content
        // frame. Sections without an entry in hints are checked only for their class.
        mapOf(R.id.terminals_nav_item to ActiveConnectionsFragment::class.java, R.id.pf_rules_nav_item to PortForwardingRulesFragment::class.java,
            R.id.keychains_nav_item to IdentitiesFragment::class.java, R.id.known_hosts_nav_item to KnownHostsFragment::class.java,
            R.id.histories_nav_item to HistoryFragment::class.java, R.id.settings_nav_item to SettingsContainerFragment::class.java,
            R.id.feedback_nav_item to FeedbackFragment::class.java).forEach { (item, section) ->
            drawer.openDrawer(GravityCompat.START, false)
            // The drawer is opened and closed with animation off, so no animation frames need to
            // run between the selection and the check.
            val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
            // An item missing from the main navigation menu makes findItem return null, and the
            // item is then taken from the bottom navigation view's menu instead.
            main.onNavigationItemSelected(menu.findItem(item) ?: main.findViewById<NavigationView>(R.id.nav_view_bottom).menu.findItem(item))
            drawer.closeDrawer(GravityCompat.START, false)
            // Idling commits the fragment replacement started by the selection, so
            // findFragmentById returns the new section.
            shadowOf(Looper.getMainLooper()).idle()
            val shown = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!
            assertEquals(section, shown.javaClass)
            hints[section]?.let { hint -> // shown once the section's list has loaded
                val hintView = shown.requireView().findViewById<TextView>(R.id.empty_hint)
                // The hint is compared by text and polled with waitUntil because the list loads
                // asynchronously. If the text never matches, the text shown at that moment becomes
                // the failure message.
                assertTrue(hintView.text.toString(), ConnectionTestState.waitUntil { hintView.text.toString() == app.getString(hint) })
            }
        }
    }
}
