/*
 * Seeds one identity, one history row and one known host through the ServiceLocator databases, so
 * each of three drawer sections has a row to tap. It then opens each section in turn on one main
 * screen. Each loop round checks the bottom bar and round button four times: on the list, after a
 * row is tapped, after the back stack is popped, and after the activity is paused and resumed. The
 * connection service is bound before seeding and ended in tearDown after the test.
 */
package com.server.auditor.ssh.client.navigation

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The keychain, history and known-hosts lists: a tapped row opens its screen without the list's bottom bar and round button, and back on the list they show again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class ListBarsTest {

    @After fun tearDown() = ConnectionTestState.end()

    @Test
    fun listBarGoesWithTheListAndComesBack() {
        ConnectionTestState.bindService()
        val db = ServiceLocator.getInstance()
        db.identityDb.add(IdentityDBModel("deploy", "secret", "deploy", true))
        // The history row gives the histories section an entry to tap. None of its field values
        // are checked.
        db.lastConnectionDb.add(LastConnectionDbModel(HistoryApiModel("web", "10.0.0.5", 22, "ada", "ssh", 1)))
        db.knownHostsDb.add(KnownHostsDBModel("[example.org]:22", "ssh-ed25519 AAAA"))
        val screen = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        val main = screen.get()
        shadowOf(Looper.getMainLooper()).idle()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val bar = main.findViewById<BottomAppBar>(R.id.bottom_app_bar)
        // The bar and round button belong to the activity, not to a section, so the same two
        // instances are checked in every section.
        val fab = main.findViewById<FloatingActionButton>(R.id.material_fab)
        // section, the row a user taps (after any header), whether the list shows the round button
        listOf(Triple(R.id.keychains_nav_item, 1, true), Triple(R.id.histories_nav_item, 1, false), Triple(R.id.known_hosts_nav_item, 0, false)).forEach { (item, position, withFab) ->
            drawer.openDrawer(GravityCompat.START, false)
            main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(item))
            drawer.closeDrawer(GravityCompat.START, false)
            shadowOf(Looper.getMainLooper()).idle()
            val list = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            var row: View? = null
            assertTrue(ConnectionTestState.waitUntil {
                // The list is measured and laid out by hand on every poll so that view holders get
                // bound. findViewHolderForAdapterPosition returns null for a position that has not
                // been laid out yet.
                list.measure(0, 0)
                list.layout(0, 0, 1080, 1920)
                row = list.findViewHolderForAdapterPosition(position)?.itemView
                row != null
            })
            // Before the tap, the bar must be scrolled up, and the button's shown state must equal
            // withFab.
            assertTrue(bar.isScrolledUp && fab.isOrWillBeShown == withFab)
            row!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The row's screen replaces the list, and both the bar and the button must be hidden
            // or hiding on it.
            assertTrue("$item next screen", bar.isScrolledDown && fab.isOrWillBeHidden)
            // Popping the back stack returns to the list that the row's screen covered.
            main.supportFragmentManager.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
            // This state is polled rather than checked at once, since the bars may be restored by
            // main-looper work that runs after the pop.
            assertTrue("$item back", ConnectionTestState.waitUntil { bar.isScrolledUp && fab.isOrWillBeShown == withFab })
            screen.pause().resume() // back from another app: the list's view stays
            assertTrue("$item resumed", ConnectionTestState.waitUntil { bar.isScrolledUp && fab.isOrWillBeShown == withFab })
        }
    }
}
