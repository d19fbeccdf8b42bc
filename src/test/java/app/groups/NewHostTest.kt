package app.groups

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.editors.host.CreateHostFragment
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/** The hosts screen's "new host" item opens the host editor; saving it stores the host with its backspace setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class NewHostTest {

    @After fun tearDown() = ConnectionTestState.end()

    @Test
    fun newHostFromHostsScreenIsSaved() {
        ConnectionTestState.bindService()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val hosts = main.supportFragmentManager.findFragmentById(R.id.content_frame) as BaseGroupListFragment

        hosts.onOptionsItemSelected(RoboMenuItem(R.id.new_host))
        shadowOf(Looper.getMainLooper()).idle()
        val editor = main.supportFragmentManager.findFragmentById(R.id.content_frame) as CreateHostFragment
        editor.requireView().findViewById<EditText>(R.id.host_edit_text).setText("10.0.0.7")
        editor.requireView().findViewById<View>(R.id.backspace_type_layout).performClick() // backspace sends Ctrl+H
        editor.onOptionsItemSelected(RoboMenuItem(R.id.save))
        shadowOf(Looper.getMainLooper()).idle()

        val hostsDb = ServiceLocator.getInstance().hostsDb
        ConnectionTestState.waitUntil { hostsDb.itemsForBaseAdapter.isNotEmpty() } // the host manager saves off the main thread
        assertEquals(listOf("10.0.0.7"), hostsDb.itemsForBaseAdapter.map { it.host })
        assertNull(hostsDb.itemsForBaseAdapter[0].telnetProperties) // an SSH host has no Telnet part
        assertEquals(true, hostsDb.itemsForBaseAdapter[0].backspaceType)
    }
}
